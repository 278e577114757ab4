package deposit;

import android.animation.ObjectAnimator;
import android.view.View;

import com.alvetec.rdcframework.views.ImeHelper;

import app.deposit2.DepositItem;
import app.camera.DepositViewHolder;

/**
 * Shakes the control for the next unfinished step: front image, back image, amount, then submit.
 */
public final class ShakeRunnable implements Runnable
{
    public final ShakeTask task;
/*=================================================================================================
    c o n s t r u c t o r
=================================================================================================*/
    public ShakeRunnable(ShakeTask task) {
        this.task = task;
    }

/*=================================================================================================
    o v e r r i d e    m e t h o d s
=================================================================================================*/
    public void run() {
        DepositViewHolder depositViewHolder = task.fragment.depositItemPager;
        ImeHelper imeHelper = depositViewHolder == null ? null : depositViewHolder.getCurrentImageView();
        // Nothing happens until the pager row and a deposit both exist.
        if(imeHelper == null)
            return;
        if(task.fragment.deposit == null)
            return;

        // shake the view of the next step the user still has to complete
        View view = null;
        DepositItem depositItem = task.fragment.viewModel.getCurrentItem();
        if(!depositItem.hasFrontImage() && !depositItem.hasBackImage())
            view = imeHelper.frontView;
        else if(depositItem.hasFrontImage() && !depositItem.hasBackImage())
            view = imeHelper.backView;
        else if(depositItem.hasFrontImage() && depositItem.hasBackImage() && depositItem.amount == 0)
            view = imeHelper.amountView;
        else if(task.fragment.deposit.isReadyToSubmit())
            view = task.fragment.actionsHolder != null ? task.fragment.actionsHolder.submitView : null;
        if(view != null) {
            // A damped wobble: each swing halves (5, 2.5, 1.25) and it ends at 0, so the view
            // returns to its resting position.
            ObjectAnimator animator =
                    ObjectAnimator.ofFloat(view, "translationY",
                    new float[]{-5f, 5f, -2.5f, 2.5f, -1.25f, 1.25f, 0f});
            animator.setDuration(600);
            animator.start();
        }
    }
}
