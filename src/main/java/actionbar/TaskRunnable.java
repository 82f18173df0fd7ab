/*
 * Packs one of several deferred tasks into a Runnable with three untyped argument slots, whose
 * meaning depends on type. Type 0 refreshes scroll indicators, types 1 to 4 carry billing
 * requests, and type 5 runs a ResultCallable and posts its result through a Handler. Each
 * constructor fixes the type and the slot layout, and run casts the slots to match that layout.
 */
package actionbar;

import android.os.Handler;
import android.view.View;

import async.ResultCallable;
import async.ResultConsumer;
import billing.BillingConnection;
import billing.BillingResultCodes;
import billing.BillingServiceClient;
import billing.RequestParams;
import billing.ResultInfo;
import tasks.DispatchTask;

public final class TaskRunnable implements Runnable {

    public final int type;

    public Object arg0;
    public Object arg1;
    public Object arg2;

    /**
     * Type 5 sets no arguments here. Before run, arg0 must hold a Handler, arg1 a ResultCallable
     * and arg2 a ResultConsumer.
     */
    public TaskRunnable() {
        this.type = 5;
    }

    /**
     * The client goes into arg1, first into arg2 and second into arg0, and run reads the slots
     * back in that same crossed order.
     */
    public TaskRunnable(BillingConnection client, Object first, Object second, int type) {
        this.type = type;
        arg1 = client;
        arg2 = first;
        arg0 = second;
    }

    // The type picks which task the stored arguments belong to.
    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                MessageTarget.updateScrollIndicators(((MessageTarget) arg0).scrollView, (View) arg1, (View) arg2);
                return;
            case 1:
                {
                    BillingConnection client = (BillingConnection) arg1;
                    com.revenuecat.purchases.google.usecase.a_2 listener = (com.revenuecat.purchases.google.usecase.a_2) arg2;
                    androidx.emoji2.text.u_2 request = (androidx.emoji2.text.u_2) arg0;
                    // No request is sent. The fixed failure result is logged with codes 24 and 4,
                    // and that same result is passed to the listener.
                    ResultInfo result = BillingResultCodes.failureResult;
                    client.logBillingEvent(24, 4, result);
                    listener.d(result, request.b);
                    return;
                }
            case 2:
                ((BillingServiceClient) arg1).processParamsRequest((RequestParams) arg2, (com.revenuecat.purchases.google.usecase.c_2) arg0);
                return;
            case 3:
                ((BillingServiceClient) arg1).processTokenRequest((androidx.emoji2.text.u_2) arg2, (com.revenuecat.purchases.google.usecase.a_2) arg0);
                return;
            case 4:
                ((BillingServiceClient) arg1).handleTokenRequest((androidx.emoji2.text.u_2) arg2, (com.revenuecat.purchases.google.usecase.a_2) arg0);
                return;
            default:
                {
                    Object result = null;
                    // Any exception from call is dropped and leaves result null. The consumer is
                    // still posted on the handler's thread.
                    try {
                        result = ((ResultCallable) arg1).call();
                    } catch (Exception ignored) {
                    }
                    ResultConsumer consumer = (ResultConsumer) arg2;
                    ((Handler) arg0).post(new DispatchTask(consumer, result, 16, false));
                    return;
                }
        }
    }

    /**
     * Slot layout for type 0: arg0 holds the MessageTarget, and arg1 and arg2 hold the two views
     * passed to updateScrollIndicators.
     */
    public TaskRunnable(MessageTarget controller, View firstView, View secondView) {
        type = 0;
        arg0 = controller;
        arg1 = firstView;
        arg2 = secondView;
    }
}
