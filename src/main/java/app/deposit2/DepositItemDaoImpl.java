/*
 * Implements the deposit item store on Room, with three kinds of access. Whole items are inserted,
 * updated and deleted through adapters. Single columns are updated through shared statements that
 * bind their values in the order of their SQL. Images are read as one blob column per call. Each
 * write runs in its own transaction via RoomStatements, and the item list is a LiveData rerun
 * whenever DepositItem changes.
 */
package app.deposit2;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.alvetec.rdcframework.model.RDCDatabase;

import java.util.List;

/**
 * DepositStore on the RDC database. The front's images go to imageFront (black and white) and
 * imageFrontColor, the back's to imageBack and imageBackColor; the image reads are named for the
 * order LoadBitmapTask lists them in (see ChoiceUtils.toIndex).
 */
public final class DepositItemDaoImpl extends DepositStore {
    public final RDCDatabase database;
    public final DepositItemInsert insertAdapter;
    public final DepositItemDelete deleteAdapter;
    public final DepositImageInsert imageInsertAdapter;
    public final ClearItemAmountsQuery clearItem;
    public final ClearImagesQuery clearImages;
    public final ImageBackUpdateQuery backImagesUpdate;
    public final SharedSQLiteStatement frontImagesUpdate;
    public final SharedSQLiteStatement frontUpdate;
    public final SharedSQLiteStatement backUpdate;
    public final SharedSQLiteStatement amountsUpdate;
    public final SharedSQLiteStatement backResultsUpdate;
    public final SharedSQLiteStatement serverResultsUpdate;
    public final EntityDeletionOrUpdateAdapter<DepositItem> updateAdapter;

    public DepositItemDaoImpl(RDCDatabase database) {
        this.database = database;
        insertAdapter = new DepositItemInsert(database);
        deleteAdapter = new DepositItemDelete(database);
        imageInsertAdapter = new DepositImageInsert(database);
        clearItem = new ClearItemAmountsQuery(database);
        clearImages = new ClearImagesQuery(database);
        backImagesUpdate = new ImageBackUpdateQuery(database);
        // Each shared statement is compiled once on first use and then reused, so its SQL must
        // stay fixed.
        frontImagesUpdate = RoomStatements.statement(database, "UPDATE DepositImage SET imageFront = ?, imageFrontColor = ? WHERE member = ? AND itemId = ?");
        frontUpdate = RoomStatements.statement(database, "UPDATE DepositItem SET widthFront = ?, heightFront = ?, frontHash = ?, resultsFront = ? WHERE member = ? AND itemId = ?");
        backUpdate = RoomStatements.statement(database, "UPDATE DepositItem SET backHash = ?, widthBack = ?, heightBack = ? WHERE member = ? AND itemId = ?");
        amountsUpdate = RoomStatements.statement(database, "UPDATE DepositItem SET amount = ?, amountCAR = ?, resultsFront = ? WHERE member = ? AND itemId = ?");
        backResultsUpdate = RoomStatements.statement(database, "UPDATE DepositItem SET resultsBack = ? WHERE member = ? AND itemId = ?");
        serverResultsUpdate = RoomStatements.statement(database, "UPDATE DepositItem SET amountCAR = ?, resultsFront = ?, resultsBack = ? WHERE member = ? AND itemId = ?");
        updateAdapter = new EntityDeletionOrUpdateAdapter<DepositItem>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `DepositItem` SET `amount` = ?,`amountCAR` = ?,`frontHash` = ?,`backHash` = ?,`widthFront` = ?,`heightFront` = ?,"
                        + "`widthBack` = ?,`heightBack` = ?,`resultsFront` = ?,`resultsBack` = ? WHERE `member` = ? AND `itemId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DepositItem item) {
                // Binds the item's fields in createQuery's order, with both error lists joined by
                // ErrorMessages.join and with member and itemId last for the WHERE clause. UPDATE
                // OR ABORT stops the statement on a constraint conflict.
                RoomStatements.bind(statement, item.amount, item.baseAmount, item.frontHash, item.backHash, item.widthFront, item.heightFront,
                        item.widthBack, item.heightBack, ErrorMessages.join(item.frontErrors), ErrorMessages.join(item.backErrors), item.member, item.itemId);
            }
        };
    }

    /**
     * Wraps RoomStatements.execute so that each column update below is one transaction. The values
     * must be listed in the order of the statement's placeholders.
     */
    private void execute(SharedSQLiteStatement shared, Object... values) {
        RoomStatements.execute(database, shared, values);
    }

    private void inTransaction(Runnable work) {
        RoomStatements.inTransaction(database, work);
    }

    /**
     * column goes into the SQL text rather than being bound, so only the four fixed names passed
     * by the getters below reach it. Returns null when the item has no image row or the column is
     * NULL, and releases the query in finally either way.
     */
    private byte[] image(String column, long itemId, String member) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT " + column + " FROM DepositImage WHERE member = ? AND itemId = ?", 2);
        query.bindString(1, member);
        query.bindLong(2, itemId);
        try (Cursor cursor = DBUtil.query(database, query, false, null)) {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getBlob(0) : null;
        } finally {
            query.release();
        }
    }

    @Override
    public void insertItem(DepositItem item) {
        inTransaction(() -> insertAdapter.insert(item));
    }

    /** Clears the item's amounts, sizes and results: the last item of a deposit is reset, not deleted. */
    @Override
    public void deleteMemberItems(long itemId, String memberId) {
        // Passes member first and then itemId, the reverse of this method's parameters, to
        // ClearItemAmountsQuery.
        execute(clearItem, memberId, itemId);
    }

    @Override
    public void deleteMemberImages(long itemId, String memberId) {
        execute(clearImages, memberId, itemId);
    }

    @Override
    public LiveData<List<DepositItem>> queryItems(String member) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM DepositItem WHERE member = ? ORDER BY itemId", 1);
        query.bindString(1, member);
        // The LiveData reruns this query, ordered by itemId, after any write to DepositItem,
        // including the column updates below.
        return database.getInvalidationTracker().createLiveData(new String[]{"DepositItem"}, false, new DepositItemLoader(this, query));
    }

    @Override
    public void updateItems(DepositItem... items) {
        // All the given items update in one transaction. A row whose member and itemId match
        // nothing is skipped without error.
        inTransaction(() -> updateAdapter.handleMultiple(items));
    }

    @Override
    public void deleteItems(DepositItem... items) {
        inTransaction(() -> deleteAdapter.handleMultiple(items));
    }

    /**
     * The four getters differ only in the column they read: black and white or colour, front or
     * back.
     */
    @Override
    public byte[] getFrontImage(long itemId, String member) {
        return image("imageFront", itemId, member);
    }

    @Override
    public byte[] getFrontImageColor(long itemId, String member) {
        return image("imageFrontColor", itemId, member);
    }

    @Override
    public byte[] getBackImage(long itemId, String member) {
        return image("imageBack", itemId, member);
    }

    @Override
    public byte[] getBackImageColor(long itemId, String member) {
        return image("imageBackColor", itemId, member);
    }

    @Override
    public void insertImage(DepositImage image) {
        inTransaction(() -> imageInsertAdapter.insert(image));
    }

    /** The amount, the amount read from the check and the front's results. */
    @Override
    public void updateAmounts(String member, long itemId, double amount, double amountCar, String status) {
        execute(amountsUpdate, amount, amountCar, status, member, itemId);
    }

    /** The back's results. */
    @Override
    public void updateResults(long itemID, String member, String results) {
        execute(backResultsUpdate, results, member, itemID);
    }

    /** The back image's hash and size. */
    @Override
    public void saveItem(String member, String results, int width, long itemId, int height) {
        // Following the statement's column order, results is bound to backHash, and width and
        // height to widthBack and heightBack.
        execute(backUpdate, results, width, height, member, itemId);
    }

    /** The front image's size, hash and the front's results. */
    @Override
    public void updateSizesAndResults(int width, int height, String member, String results, String status, long itemId) {
        // In the statement's column order this binds width, then height, then results to frontHash
        // and status to resultsFront.
        execute(frontUpdate, width, height, results, status, member, itemId);
    }

    /** The front's images: black and white, colour. */
    @Override
    public void updateImages(String member, long itemId, byte[] imageFront, byte[] imageBack) {
        // imageFront is bound to imageFront, and the imageBack argument to imageFrontColor, as the
        // statement's columns run.
        execute(frontImagesUpdate, imageFront, imageBack, member, itemId);
    }

    /** The back's images: black and white, colour. */
    @Override
    public void saveImages(String member, long itemId, byte[] imageFront, byte[] imageBack) {
        // Passes the two images, then member, then itemId, to ImageBackUpdateQuery in that order.
        execute(backImagesUpdate, imageFront, imageBack, member, itemId);
    }

    @Override
    public void updateServerResults(String member, long itemId, double amountCar, String resultsFront, String resultsBack) {
        // Overwrites the CAR amount and both sides' results in one statement, leaving the amount,
        // sizes, hashes and images as they are.
        execute(serverResultsUpdate, amountCar, resultsFront, resultsBack, member, itemId);
    }
}
