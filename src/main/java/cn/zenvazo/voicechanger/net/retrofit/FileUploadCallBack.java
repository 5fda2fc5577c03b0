/*
 * OkHttp callback that, when built with a FragmentManager, shows a loading dialog and dismisses it
 * when the call either fails or gets a response. It reads nothing from the response.
 */
package cn.zenvazo.voicechanger.net.retrofit;

import androidx.fragment.app.FragmentManager;

import cn.zenvazo.voicechanger.utils.MyUtils;

import com.common.nicedialog.BaseNiceDialog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class FileUploadCallBack implements Callback {

    private BaseNiceDialog loadingDialog;

    public FileUploadCallBack() {
    }

    public FileUploadCallBack(FragmentManager manager) {
        loadingDialog = MyUtils.showLoadingDialog(manager);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (loadingDialog != null)
            loadingDialog.dismiss();
        // Closing the unread response releases the body and its connection.
        response.close();

    }
}
