/*
 * Base RxJava observer for network calls. Subclasses supply onNext, and the loading dialog is
 * dismissed on either terminal event. onError also shows the error message as a toast and writes
 * it to the error log. The no-argument constructor leaves the dialog null, so both terminal
 * callbacks skip dismissal.
 */
package cn.zenvazo.voicechanger.net.retrofit;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import cn.zenvazo.voicechanger.MyApplication;
import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.dialog.LoadNetDialog;
import cn.zenvazo.voicechanger.utils.MyUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<T> {
    /**
     * Null when the observer is built with the no-argument constructor, which is why each terminal
     * callback checks it first.
     */
    public ProgressDialog myProgressDialog;

    public BaseObserver() {
    }

    public BaseObserver(Context context) {
        myProgressDialog = new LoadNetDialog(context, R.style.dialog);
        myProgressDialog.setCancelable(true);
        myProgressDialog.setCanceledOnTouchOutside(false);

        // The dialog appears as soon as the observer is constructed, before any subscription
        // happens.
        myProgressDialog.show();
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public abstract void onNext(T t);

    private static final String TAG = "BaseObserver";
    @Override
    public void onError(Throwable e) {
        e.getMessage();
        if (myProgressDialog != null) {
            myProgressDialog.dismiss();
        }
        // The toast uses the application-wide context, not the Context passed to the constructor.
        MyUtils.showToast(MyApplication.mContext, e.getMessage());
        Log.e(TAG, "onError: " + e.getMessage());
    }

    private static final String HTTP_401 = "HTTP 401 Unauthorized";

    @Override
    public void onComplete() {
        if (myProgressDialog != null) {
            myProgressDialog.dismiss();
        }
    }
}
