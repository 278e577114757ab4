package app.deposit3;

import java.util.Locale;
import java.util.UUID;

import org.w3c.dom.Element;

import app.deposit2.AccountInfo;
import app.deposit2.AppState;
import app.deposit2.DepositCheck;
import app.deposit2.DepositItem;
import app.deposit2.ErrorMessages;

/**
 * Sends an item's update to the server's deposit (dep_item_update.ashx): its amount and, by the
 * action (1 front, 2 back, 3 amount, 4 all), its front and back images in black and white (PNG) and
 * in colour (JPEG; the server checks the image's quality on it, named <side>Color). The
 * reply's results of the server's image checks and the amount it reads from the check (CAR) are
 * kept with the item.
 */
public final class DirectUpdateTask implements Runnable {
    public final DepositCheck check;
    public final DepositItem item;
    public final int action;
    public final UUID identifier;
    public final NetworkQueue.ResultCallback callback;

    public DirectUpdateTask(DepositCheck check, DepositItem item, int action, UUID identifier, NetworkQueue.ResultCallback callback) {
        this.check = check;
        this.item = item;
        this.action = action;
        this.identifier = identifier;
        this.callback = callback;
        NetworkQueue.getInstance().incrementCount();
    }

    @Override
    public void run() {
        NetworkQueue queue = NetworkQueue.getInstance();
        AppState model = AppState.getInstance();
        try {
            AccountInfo info = model.selectedMemberLive.getValue();
            if (info == null || !info.isComplete() || model.state != 3) {
                throw new Exception("Invalid state");
            }
            String reply = RdcPost.post("RDC_SETTING_URL_DEPOSIT_ITEM_UPDATE", info, form -> {
                form.prop("deposit_id", String.format(Locale.US, "%d", check.deposit.id));
                form.prop("item_id", String.format(Locale.US, "%d", item.itemId));
                form.prop("amount", String.format(Locale.US, "%.2f", item.amount));
                if (action == 1 || action == 4) addImages(form, model, "imageFront", 4, 3);
                if (action == 2 || action == 4) addImages(form, model, "imageBack", 2, 1);
            });
            Element root = RdcPost.parse(reply);
            String car = RdcPost.text(root, "AmountCAR");
            if (car != null) item.baseAmount = Double.parseDouble(car);
            String front = RdcPost.text(root, "FrontResults");
            String back = RdcPost.text(root, "BackResults");
            if (front != null) item.frontErrors = ErrorMessages.split(front);
            if (back != null) item.backErrors = ErrorMessages.split(back);
            AppState.updateCarUsability(item);
            model.imageStore.updateServerResults(item.member, item.itemId, item.baseAmount, ErrorMessages.join(item.frontErrors), ErrorMessages.join(item.backErrors));
            done(queue);
            if (callback != null) callback.onSuccess();
        } catch (Exception ex) {
            ex.printStackTrace();
            done(queue);
            if (callback != null) callback.onError(ex);
        } finally {
            queue.decrementCount();
        }
    }

    /** A side's stored images (LoadBitmapTask's kinds): black and white, then colour. */
    private void addImages(FormPostWriter form, AppState model, String name, int blackAndWhite, int colour) throws java.io.IOException {
        byte[] image = model.readImageBytes(item, blackAndWhite);
        byte[] colourImage = model.readImageBytes(item, colour);
        if (image != null) form.addFile(name, name + ".png", "image/png", image);
        if (colourImage != null) form.addFile(name + "Color", name + "Color.jpg", "image/jpeg", colourImage);
    }

    private void done(NetworkQueue queue) {
        synchronized (NetworkQueue.class) {
            queue.pendingItems.remove(identifier);
        }
    }
}
