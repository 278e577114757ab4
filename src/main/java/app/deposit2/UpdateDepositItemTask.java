package app.deposit2;

/** Writes an item's change to the database: its amount (action 3) with its front results, or the whole item. */
public final class UpdateDepositItemTask implements Runnable {
    public final AppState model;
    public final int action;
    public final DepositItem item;
    public final AppState instance;

    public UpdateDepositItemTask(AppState model, int action, DepositItem item, AppState instance) {
        this.model = model;
        this.action = action;
        this.item = item;
        this.instance = instance;
    }

    @Override
    public void run() {
        if (action == 3) {
            model.imageStore.updateAmounts(item.member, item.itemId, item.amount, item.baseAmount, ErrorMessages.join(item.frontErrors));
        } else {
            model.imageStore.updateItems(item);
        }
    }
}
