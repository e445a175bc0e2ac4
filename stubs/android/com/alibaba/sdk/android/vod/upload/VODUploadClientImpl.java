// Stand-in for the Aliyun VOD upload SDK (com.alibaba.sdk.android.vod.upload), not served here: uploads the queued files one by one.
// start() uploads on a worker thread: each file first reports onUploadStarted (where the app
// hands the upload auth and address), then is PUT to the address: uploadAddress is Base64 JSON {Endpoint, Bucket,
// FileName}, the file goes to Endpoint/Bucket/FileName and is stored as object FileName. Callbacks
// after onUploadStarted come from that thread, as with the SDK.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.util.Base64;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class VODUploadClientImpl implements VODUploadClient {
    private final List<UploadFileInfo> queue = new ArrayList<>();
    private final OkHttpClient client = new OkHttpClient();
    private VODUploadCallback callback;
    private String uploadAuth;
    private String uploadAddress;

    public VODUploadClientImpl(Context context) {
    }

    @Override
    public void init(VODUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress) {
        this.uploadAuth = uploadAuth;
        this.uploadAddress = uploadAddress;
    }

    @Override
    public void addFile(String filePath, VodInfo vodInfo) {
        queue.add(new UploadFileInfo(filePath, vodInfo));
    }

    @Override
    public void start() {
        List<UploadFileInfo> files = new ArrayList<>(queue);
        queue.clear();
        new Thread(() -> {
            for (UploadFileInfo info : files) upload(info);
        }).start();
    }

    private void upload(UploadFileInfo info) {
        if (callback != null) callback.onUploadStarted(info);
        try {
            JsonObject address = JsonParser.parseString(new String(
                    Base64.decode(uploadAddress, Base64.DEFAULT), StandardCharsets.UTF_8)).getAsJsonObject();
            info.setEndpoint(address.get("Endpoint").getAsString());
            info.setBucket(address.get("Bucket").getAsString());
            String object = address.get("FileName").getAsString();
            Request request = new Request.Builder()
                    .url(info.getEndpoint() + "/" + info.getBucket() + "/" + object)
                    .header("Authorization", uploadAuth == null ? "" : uploadAuth)
                    .put(RequestBody.create(new File(info.getFilePath()), MediaType.parse("application/octet-stream")))
                    .build();
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    if (callback != null) callback.onUploadFailed(info, String.valueOf(response.code()), response.message());
                    return;
                }
            }
            info.setObject(object);
            if (callback != null) callback.onUploadSucceed(info);
        } catch (Exception e) {
            if (callback != null) callback.onUploadFailed(info, "UploadFailed", String.valueOf(e.getMessage()));
        }
    }
}
