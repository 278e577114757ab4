package app.deposit2;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Locale;

/**
 * One check of a deposit (table DepositItem): its amount, the amount read from its image (CAR),
 * the hash and size of each side's image and each side's image results (error codes).
 */
public final class DepositItem {
    public String member;
    public long itemId;
    /** The item's number boxed, the id the lists compare and key their rows by. */
    public Long id;
    public double amount;
    public double baseAmount;
    public String frontHash;
    public String backHash;
    public int widthFront;
    public int heightFront;
    public int widthBack;
    public int heightBack;
    public ArrayList<String> frontErrors = new ArrayList<>();
    public ArrayList<String> backErrors = new ArrayList<>();

    public DepositItem(String member, long itemId, double amount, double amountCar) {
        this.member = member;
        this.itemId = itemId;
        this.id = itemId;
        this.amount = amount;
        this.baseAmount = amountCar;
    }

    public DepositItem(String member, long itemId, double amount, double amountCar, String frontHash, int widthFront, int heightFront,
                       String backHash, int widthBack, int heightBack, ArrayList<String> frontErrors, ArrayList<String> backErrors) {
        this(member, itemId, amount, amountCar);
        this.frontHash = frontHash;
        this.widthFront = widthFront;
        this.heightFront = heightFront;
        this.backHash = backHash;
        this.widthBack = widthBack;
        this.heightBack = heightBack;
        this.frontErrors = new ArrayList<>(frontErrors);
        this.backErrors = new ArrayList<>(backErrors);
    }

    public void addMessage(String code) {
        frontErrors.add(code);
    }

    public void addWarning(String code) {
        backErrors.add(code);
    }

    public boolean hasFrontImage() {
        return frontHash != null && frontHash.length() > 0;
    }

    public boolean hasBackImage() {
        return backHash != null && backHash.length() > 0;
    }

    public boolean hasFront() {
        return hasFrontImage();
    }

    /** The server must have the front image (the item has one). */
    public boolean requiresFrontImage() {
        return hasFrontImage();
    }

    public boolean requiresBackImage() {
        return hasBackImage();
    }

    /** A side is rejected by an error that is not a usability warning: its photo must be taken again. */
    public boolean isFrontRejected() {
        return rejects(frontErrors);
    }

    public boolean isBackRejected() {
        return rejects(backErrors);
    }

    public boolean isFront() {
        return isFrontRejected();
    }

    public boolean isRetakeRequired() {
        return isBackRejected();
    }

    public boolean hasErrors() {
        return isFrontRejected() || isBackRejected();
    }

    public boolean isFlagged() {
        return hasErrors();
    }

    /** A usability warning on either side. */
    public boolean needsAttention() {
        for (String code : frontErrors) if (ErrorMessages.isUsabilityError(code)) return true;
        for (String code : backErrors) if (ErrorMessages.isUsabilityError(code)) return true;
        return false;
    }

    /** The front's size is compared with the back's once the back has been taken. */
    public boolean isScaleCheckEnabled() {
        return widthBack > 0 && heightBack > 0;
    }

    private static boolean rejects(ArrayList<String> codes) {
        for (String code : codes) if (!ErrorMessages.isUsabilityError(code)) return true;
        return false;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "DepositItem #%d %.2f front=%s back=%s %s %s", itemId, amount, hasFrontImage(), hasBackImage(), frontErrors, backErrors);
    }

    /** Receives a stored image of the item, decoded (null when there is none). */
    public interface BitmapLoadCallback {
        void onBitmapLoaded(Bitmap bitmap);

        default void onLoaded(Bitmap bitmap) {
            onBitmapLoaded(bitmap);
        }
    }

    /** A thumbnail's callback on the deposit item page. */
    public interface ImageCallback extends BitmapLoadCallback {
    }
}
