/*
 * Declares the storage operations for deposit items and their images, and builds four compound
 * steps from them. Each compound method calls two abstract operations in a fixed order. Blank
 * inserts and deletes handle the item row before the image row, and the two save methods write
 * images before the item data. An implementation supplies the single-table operations and inherits
 * these pairings.
 */
package app.deposit2;

import androidx.lifecycle.LiveData;

public abstract class DepositStore
{
	public void insertBlankItem(long depositId, String itemId)
	{
		// Both amounts start at 0, and the same two identifiers go to the item and its image row,
		// so the pair can later be found together.
		DepositItem item = new DepositItem(itemId, depositId, 0, 0);
		DepositImage images = new DepositImage(itemId, depositId);

		insertItem(item);
		insertImage(images);
	}

	public void deleteMember(long itemID, String itemType)
	{
		// The items are removed first, then the images, with the same id and type passed to both
		// calls.
		deleteMemberItems(itemID, itemType);
		deleteMemberImages(itemID, itemType);
	}

	public void saveResult(String member, long accountId, byte[] imageFront, byte[] imageBack, String results, int width, int height)
	{
		saveImages(member, accountId, imageFront, imageBack);
		// saveItem takes the id fourth, after width, so accountId is passed in that position
		// rather than next to member.
		saveItem(member, results, width, accountId, height);
	}

	public void saveAll(String member, long accountId, byte[] imageFront, byte[] imageBack, String results, int width, int height, String status)
	{
		updateImages(member, accountId, imageFront, imageBack);
		// The images are updated before the sizes and results; status is passed on to
		// updateSizesAndResults, whose parameter order differs from this method's.
		updateSizesAndResults(width, height, member, results, status, accountId);
	}

	abstract public void insertItem(DepositItem item);

	abstract public void deleteMemberItems(long itemId, String memberId);

	abstract public void deleteMemberImages(long itemId, String memberId);

	abstract public LiveData queryItems(String member);

	abstract public void updateItems(DepositItem... items);

	abstract public void deleteItems(DepositItem... items);

	abstract public byte[] getFrontImage(long itemId, String member);

	abstract public byte[] getFrontImageColor(long itemId, String member);

	abstract public byte[] getBackImage(long itemId, String member);

	abstract public byte[] getBackImageColor(long itemId, String member);

	abstract public void insertImage(DepositImage image);

	abstract public void updateAmounts(String member, long itemId, double amount, double amountCar, String status);

	abstract public void updateResults(long itemID, String member, String results);

	abstract public void saveItem(String member, String results, int width, long itemId, int height);

	abstract public void updateSizesAndResults(int width, int height, String member, String results, String status, long itemId);

	abstract public void updateImages(String member, long itemId, byte[] imageFront, byte[] imageBack);

	abstract public void saveImages(String member, long itemId, byte[] imageFront, byte[] imageBack);

	/** The server's reply to an item's update: the amount it read from the check and each side's results. */
	abstract public void updateServerResults(String member, long itemId, double amountCar, String resultsFront, String resultsBack);
}
