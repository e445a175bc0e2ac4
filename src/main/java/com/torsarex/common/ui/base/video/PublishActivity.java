/*
 * Composes an edited video project into an MP4 and lets the user fill in publish details before
 * handing off to an upload screen. initData starts the composer with mCallback; on completion the
 * output file is registered with the media store and fed to a thumbnail fetcher, whose callback
 * shows the first usable frame as the cover and enables publishing. The cover can be replaced
 * through a separate edit screen, whose returned image path is decoded off the UI thread by
 * MyAsyncTask. Category, topic, video form and location choices are kept in fields that
 * getVideoParams packs into the upload intent. The description field highlights "#" topics as the
 * user types.
 */
package com.torsarex.common.ui.base.video;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;

import com.aliyun.player.common.utils.DateTimeUtils;
import com.aliyun.player.common.utils.ThreadUtils;
import com.aliyun.player.common.utils.ToastUtils;
import com.aliyun.player.common.utils.UriUtils;
import com.aliyun.svideo.base.Constants;
import com.aliyun.svideo.base.utils.VideoInfoUtils;
import com.aliyun.svideo.editor.publish.ComposeFactory;
import com.aliyun.svideo.editor.publish.CoverEditActivity;
import com.aliyun.svideosdk.common.AliyunIThumbnailFetcher;
import com.aliyun.svideosdk.common.impl.AliyunThumbnailFetcherFactory;
import com.aliyun.svideosdk.common.struct.common.VideoDisplayMode;
import com.aliyun.svideosdk.editor.AliyunIComposeCallBack;
import com.aliyun.svideosdk.editor.AliyunIVodCompose;
import com.landetia.ui.round.RoundTextView;
import com.torsarex.common.R;
import com.torsarex.common.cache.MapLocation;
import com.torsarex.common.logic.Repository;
import com.torsarex.common.logic.gson.CategoryGson;
import com.torsarex.common.logic.gson.TopicListGson;
import com.torsarex.common.logic.params.VideoParams;
import com.torsarex.common.ui.base.BaseUIActivity;
import com.torsarex.common.util.AnimationUtil;
import com.torsarex.common.util.LogUtil;
import com.torsarex.common.util.PermissionUt;
import com.torsarex.common.util.StringUtil;
import com.torsarex.common.util.ToastUtil;
import com.torsarex.common.widget.popup.VideoTypePopupView;
import com.lxj.xpopup.impl.BottomListPopupView;

import com.lxj.xpopup.XPopup;

import com.lxj.xpopup.interfaces.OnSelectListener;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.Job;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PublishActivity extends BaseUIActivity implements View.OnClickListener {
    /**
     * Output file of the composer, set in initData before compose starts; the same path is later
     * read by the thumbnail fetcher, the cover editor and the upload screen.
     */
    private String mOutputPath = "";
    private View mActionBar;
    private TextView mPublish;
    private ImageView mIvLeft;

    private AliyunIVodCompose mCompose;
    /**
     * Set only in onComposeCompleted; gates the publish button, the cover selector and whether
     * back asks for confirmation.
     */
    private boolean mComposeCompleted;
    private ProgressBar mProgress;
    private TextView mComposeProgress;
    private TextView mComposeStatusText;
    private TextView mComposeStatusTip;
    private View mComposeIndiate;
    private ImageView mCoverBlur;
    private AppCompatEditText mVideoDesc;
    private int videoWidth, videoHeight;
    private View mComposeProgressView;
    private View mCoverSelect;
    private ImageView mCoverImage;
    private String mThumbnailPath;

    /**
     * Cover decode for the thumbnail passed in the launching intent; kept so onDestroy can cancel
     * it.
     */
    private AsyncTask<String, Void, Bitmap> mAsyncTaskOnCreate;
    /**
     * Cover decode for a path returned by the cover editor; kept so onDestroy can cancel it.
     */
    private AsyncTask<String, Void, Bitmap> mAsyncTaskResult;

    private AliyunIThumbnailFetcher aliyunIThumbnailFetcher;

    private RoundTextView categoryTypeTxt;
    private VideoTypePopupView typePopupView;
    /**
     * Null until the category request returns; initCategory uses null to mean "not loaded yet".
     */
    private List<CategoryGson> list;
    private LinearLayout addressLay;
    private TextView locationTxt;
    private AppCompatCheckBox locationCheckBox;
    /**
     * -1 means no category chosen, in which case getVideoParams leaves the category id unset.
     */
    private int categoryType = -1;
    /**
     * 0 or 1, set by the two callbacks of the video form popup and sent as a string.
     */
    private int videoType = 0;
    /**
     * Empty until a location fix arrives; an empty lon is how the code tells that no fix exists.
     */
    private String lon = "", lat = "";
    /**
     * True while a location request is pending, so repeated taps do not start a second request.
     */
    private boolean tagLocation = false;
    /**
     * Job returned by the location request started in initLocation.
     */
    private Job scope;
    private BottomListPopupView topicPopup, categoryPopup;
    /**
     * Null until the topic request returns, which initTopic treats as "not loaded yet".
     */
    private List<TopicListGson.ListBean> topicList;
    private TextView topicHttpTxt;

    /**
     * 合成
     */
    private final AliyunIComposeCallBack mCallback = new AliyunIComposeCallBack() {
        @Override
        public void onComposeError(int errorCode) {
            // UI updates are posted with runOnUiThread because this callback may arrive on another
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mComposeProgress.setVisibility(View.GONE);
                    // The indicator is shown with activated false to show the failure state, where
                    // the success path sets it true.
                    mComposeIndiate.setVisibility(View.VISIBLE);
                    mComposeIndiate.setActivated(false);
                    mComposeStatusTip.setText(R.string.alivc_editor_publish_tip_retry);
                    mComposeStatusText.setText(R.string.alivc_editor_publish_compose_failed);
                }
            });
        }

        @Override
        public void onComposeProgress(final int progress) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mComposeProgress.setText(progress + "%");
                    mProgress.setProgress(progress);
                }
            });
        }

        @Override
        public void onComposeCompleted() {
            // From API 29 the file is copied into MediaStore on a worker thread; older versions
            // only scan the existing path with the MP4 MIME type so it appears in the gallery.
            if (Build.VERSION.SDK_INT >= 29) {
                ThreadUtils.runOnSubThread(new Runnable() {
                    @Override
                    public void run() {
                        UriUtils.saveVideoToMediaStore(PublishActivity.this, mOutputPath);
                    }
                });
            } else {
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{
                                mOutputPath
                        }, new String[]{
                                "video/mp4"
                        },
                        null);
            }
            // Set before the thumbnail request so the thumbnail callback, which enables publishing
            // from this flag, sees it as true.
            mComposeCompleted = true;
            // The whole output file is used as the single source, from time 0 up to
            // Integer.MAX_VALUE, and frames are cropped to the video size from the intent.
            aliyunIThumbnailFetcher.addVideoSource(mOutputPath, 0, Integer.MAX_VALUE, 0);
            aliyunIThumbnailFetcher.setParameters(videoWidth, videoHeight, AliyunIThumbnailFetcher.CropMode.Mediate,
                    VideoDisplayMode.SCALE, 8);
            // Starts the retry chain in mThumbnailCallback with the first frame.
            requestThumbnailImage(0);
            // 合成完成，释放合成对象

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The null check keeps this from releasing twice when onDestroy has already
                    // released and cleared the composer.
                    if(mCompose!=null){
                        mCompose.release();
                        mCompose = null;
                    }
                }
            });

            VideoInfoUtils.printVideoInfo(mOutputPath);
        }
    };

    /**
     * 取帧成功和失败的回调
     */
    private final AliyunIThumbnailFetcher.OnThumbnailCompletion mThumbnailCallback =
            new AliyunIThumbnailFetcher.OnThumbnailCompletion() {
                // Step added to vecIndex each time a frame comes back unusable.
                private int mInterval = 100;
                // Running position for retries: with mInterval 100 the requests after frame 0 go
                // to 101, 201, 301 and so on until a usable bitmap arrives.
                private int vecIndex = 1;

                  @Override
                public void onError(final int errorCode) {
                    LogUtil.d("fetcher onError " + errorCode);
                    ToastUtils.show(PublishActivity.this,R.string.alivc_editor_cover_fetch_cover_error);
                }

                @Override
                public void onThumbnailReady(final Bitmap frameBitmap, long timestamp) {
                    // A null or recycled bitmap is not drawn; another frame further on is
                    // requested instead, with no upper limit on retries.
                    if (frameBitmap == null || frameBitmap.isRecycled()) {
                        int frameIndex = vecIndex += mInterval;
                        requestThumbnailImage(frameIndex);
                    } else {
                        Log.e("frameBitmap", "isRecycled");
                        mCoverImage.setVisibility(View.VISIBLE);
                        initThumbnail(frameBitmap);
                        // From here the cover is in place, so the screen switches from progress to
                        // the success state.
                        mPublish.setEnabled(mComposeCompleted);
                        mProgress.setVisibility(View.GONE);
                        mComposeProgress.setVisibility(View.GONE);
                        mComposeIndiate.setVisibility(View.VISIBLE);
                        mComposeIndiate.setActivated(true);
                        mComposeStatusTip.setVisibility(View.GONE);
                        mComposeStatusText.setText(R.string.alivc_editor_publish_compose_success);
                        // The success state stays visible for 2000 ms before
                        // composeProgressRunnable swaps in the cover selector; onDestroy removes
                        // this pending callback.
                        mComposeProgressView.postDelayed(composeProgressRunnable, 2000);
                    }
                }
            };

    /**
     * 合成完成后，延迟 composeProgressView 消失，显示出封面选择
     */
    private Runnable composeProgressRunnable = new Runnable() {
        @Override
        public void run() {
            // Null checks keep the delayed run from failing if the views were never bound.
            if (mComposeProgressView != null) {
                mComposeProgressView.setVisibility(View.GONE);
            }
            if (mCoverSelect != null) {
                mCoverSelect.setVisibility(View.VISIBLE);
                mCoverSelect.setEnabled(mComposeCompleted);
            }
        }
    };
    /**
     * Selection bounds captured in afterTextChanged and used to delete input past the limit.
     */
    private int start, end;
    /**
     * Length of the text last processed by onTextChanged; -1 so the first change is always
     * handled.
     */
    private int length = -1;
    /**
     * Cursor position saved before setText, which would move the cursor, and restored after it.
     */
    private int selectIndex = 0;
    /**
     * Rebuilt by getTextWithSpan on each processed change; cleared when the text has no "#".
     */
    private final List<String> topics = new ArrayList<>();//输入的所有话题

    @Override
    public int getLayoutId() {
        return R.layout.common_alivc_editor_activity_publish;
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // Path of the project description that the composer reads; the composed MP4 is written to
        // mOutputPath.
        String re = intent.getStringExtra("project_json_path");
        mThumbnailPath = intent.getStringExtra("svideo_thumbnail");
        // Width and height default to 0 when the launching intent does not carry them; they size
        // the thumbnail frames.
        videoWidth = intent.getIntExtra("key_param_video_width", 0);
        videoHeight = intent.getIntExtra("key_param_video_height", 0);

        aliyunIThumbnailFetcher = AliyunThumbnailFetcherFactory.createThumbnailFetcher();

        mCompose = ComposeFactory.INSTANCE.getAliyunVodCompose();
        mCompose.init(getApplicationContext());
        String path = Constants.SDCardConstants.getDir(this);
        String name = DateTimeUtils.getDateTimeFromMillisecond(System.currentTimeMillis());
        // File name is the date-time string of the current moment plus "-compose.mp4" inside the
        // app's video directory.
        mOutputPath = path + name + "-compose.mp4";
        // A non-zero result means compose did not start; the method then returns before setting
        // the tap handler, cover decode and list prefetch.
        int result = mCompose.compose(re, mOutputPath, mCallback);
        if (result != 0) {
            return;
        }
        // 点击时如果有键盘先隐藏
        ((View) mActionBar.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getApplication().getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) { //如果软键盘已经显示，则隐藏
                    imm.hideSoftInputFromWindow(mVideoDesc.getWindowToken(), 0);
                }
            }
        });

        // Decodes the preview cover while composing runs, so a cover shows before any frame is
        // fetched.
        mAsyncTaskOnCreate = new MyAsyncTask(this).execute(mThumbnailPath);

        // First calls only fetch the category and topic lists; a later tap shows the popups from
        // the stored data.
        initCategory();

        initTopic();
    }

    @Override
    public void initView() {
        mActionBar = findViewById(R.id.action_bar);
        // Action bar styling: white bar, black back icon and a bold 18sp title.
        mActionBar.setBackgroundColor(getResources().getColor(R.color.white));
        mIvLeft = findViewById(R.id.iv_left);
        mIvLeft.setOnClickListener(this);
        TextView centerTxt = findViewById(R.id.tv_center);
        centerTxt.setVisibility(View.VISIBLE);
        centerTxt.setText(R.string.alivc_editor_publish_tittle);
        centerTxt.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorBlack_33));
        centerTxt.setTextSize(18);
        centerTxt.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        mIvLeft.setImageResource(R.mipmap.common_icon_back_black);
        mIvLeft.setVisibility(View.VISIBLE);
        mPublish = findViewById(R.id.publish_txt);
        mPublish.setText(R.string.alivc_editor_publish_tittle);
        mPublish.setVisibility(View.VISIBLE);
        mProgress = findViewById(R.id.publish_progress);
        mComposeProgressView = findViewById(R.id.compose_progress_view);
        mCoverBlur = findViewById(R.id.publish_cover_blur);
        mCoverImage = findViewById(R.id.publish_cover_image);
        mVideoDesc = findViewById(R.id.publish_desc);
        mComposeIndiate = findViewById(R.id.image_compose_indicator);
        // Publish and cover select both start disabled, because mComposeCompleted is still false
        // here.
        mPublish.setEnabled(mComposeCompleted);
        mPublish.setOnClickListener(this);
        mCoverSelect = findViewById(R.id.publish_cover_select);
        mCoverSelect.setEnabled(mComposeCompleted);
        mCoverSelect.setOnClickListener(this);
        mComposeProgress = findViewById(R.id.compose_progress_text);
        mComposeStatusText = findViewById(R.id.compose_status_text);
        mComposeStatusTip = findViewById(R.id.compose_status_tip);
        categoryTypeTxt = findViewById(R.id.category_type_txt);
        // The category label and the address row stay hidden until a category is chosen or a
        // location arrives.
        categoryTypeTxt.setVisibility(View.GONE);
        addressLay = findViewById(R.id.address_lay);
        addressLay.setVisibility(View.GONE);
        locationTxt = findViewById(R.id.location_txt);
        locationCheckBox = findViewById(R.id.location_check_box);
        topicHttpTxt = findViewById(R.id.topic_http_txt);
        topicHttpTxt.setOnClickListener(this);
        // 分类
        LinearLayout categoryLay = findViewById(R.id.category_type_lay);
        categoryLay.setOnClickListener((View v) -> onCategoryClick(categoryLay, v));
        // 形式
        findViewById(R.id.video_type_lay).setOnClickListener((View v) -> onVideoTypeClick(v));
        // 开启地址
        LinearLayout locationLay = findViewById(R.id.location_lay);
        locationLay.setOnClickListener((View v) -> onLocationClick(locationLay, v));
        locationCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // INVISIBLE rather than GONE keeps the row's space when the location text is
                // hidden.
                locationTxt.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
            }
        });
        // 话题监听
        topicListener();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the cover editor start in onClick; any other result is ignored.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            mThumbnailPath = data.getStringExtra("thumbnail");
            // A new decode task replaces the shown cover; the task reference is held so onDestroy
            // can cancel it.
            mAsyncTaskResult = new MyAsyncTask(this).execute(mThumbnailPath);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mPublish) {
            // Disabled at once so a second tap cannot start the upload screen twice; onResume
            // turns it back on after a completed compose.
            mPublish.setEnabled(false);
            Intent intent = new Intent(this, UploadActivity.class);
            intent.putExtra("video_thumbnail", mThumbnailPath);
            intent.putExtra("key_param_video_ratio",
                    getIntent().getFloatExtra("key_param_video_ratio", 0));
            // The description is only sent when non-empty; getVideoParams repeats the same check
            // for its own field.
            if (!TextUtils.isEmpty(mVideoDesc.getText())) {
                intent.putExtra("video_desc", mVideoDesc.getText().toString());
            }
            intent.putExtra("video_path", mOutputPath);
            intent.putExtra("video upload params", getVideoParams());
            startActivity(intent);
        } else if (v == mCoverSelect) {
            Intent intent = new Intent(this, CoverEditActivity.class);
            // The extra key is spelled "vidseo_path" and must match what CoverEditActivity reads.
            intent.putExtra("vidseo_path", mOutputPath);
            startActivityForResult(intent, 0);
        } else if (v == mIvLeft) {
            onBackPressed();
        } else if (v == topicHttpTxt) {
            AnimationUtil.scaleAnimation(topicHttpTxt, 0.95f);
            // Same load-then-show pattern as categories: a tap before the topics arrive only
            // retries the request.
            initTopic();
        }
    }

    @Override
    public void onBackPressed() {
        // Once composing is done back leaves directly; before that a dialog asks first.
        if (mComposeCompleted) {
            super.onBackPressed();
        } else {
            new AlertDialog.Builder(this).setTitle(R.string.alivc_editor_publish_dialog_cancel_content_tip).setNegativeButton(
                    R.string.alivc_editor_publish_goback, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The flag is checked again because composing may finish while the
                            // dialog is open; only an unfinished compose is cancelled.
                            if (mComposeCompleted) {
                                finish();
                            } else {
                                if (mCompose != null) {
                                    mCompose.cancelCompose();
                                }
                                finish();
                            }
                        }
                    }).setPositiveButton(R.string.alivc_editor_publish_continue, null).create().show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the fetcher unconditionally; the composer is only released if
        // onComposeCompleted has not already done so.
        aliyunIThumbnailFetcher.release();
        if (mCompose != null) {
            mCompose.release();
            mCompose = null;
        }
        if (mComposeProgressView != null) {
            // Removes the pending cover-selector reveal so it cannot run after the activity is
            // gone.
            mComposeProgressView.removeCallbacks(composeProgressRunnable);
        }
        if (mAsyncTaskOnCreate != null) {
            // Cancels both decode tasks so no cover is set on a destroyed activity.
            mAsyncTaskOnCreate.cancel(true);
            mAsyncTaskOnCreate = null;
        }
        if (mAsyncTaskResult != null) {
            mAsyncTaskResult.cancel(true);
            mAsyncTaskResult = null;
        }
    }

    /**
     * 帧图任务异步对象
     */
    public static class MyAsyncTask extends AsyncTask<String, Void, Bitmap> {
        private WeakReference<PublishActivity> ref;
        /**
         * 240dp converted to pixels: the target length of the longer side of the decoded cover.
         */
        private float maxWidth;

        public MyAsyncTask(PublishActivity activity) {
            ref = new WeakReference<>(activity);
            maxWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 240, activity.getResources()
                    .getDisplayMetrics());
        }

        @Override
        public Bitmap doInBackground(String... params) {
            Bitmap bm = null;
            if (ref != null) {
                PublishActivity activity = ref.get();
                // Returns null when the activity was collected, the path is empty or the file is
                // missing; onPostExecute then skips the update.
                if (activity == null) {
                    return null;
                }
                String path = params[0];
                if (TextUtils.isEmpty(path)) {
                    return null;
                }
                File f = new File(path);
                if (!f.exists()) {
                    return null;
                }
                // 压缩图片处理
                BitmapFactory.Options options = new BitmapFactory.Options();
                // First pass reads only the image size, without allocating pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                // 比例压缩
                float scale;
                float outWidth = options.outWidth;
                float outHeight = options.outHeight;
                // Scale is the longer side over maxWidth; a 1080x1920 image with maxWidth 720px
                // gives 1920/720 ≈ 2.67, so the bitmap is shrunk to about 405x720.
                if (outWidth > outHeight) {
                    scale = outWidth / maxWidth;
                } else {
                    scale = outHeight / maxWidth;
                }
                // Only an exact ratio of 1 skips rescaling; smaller images give a scale below 1
                // and are enlarged.
                boolean neededScale = scale != 1f;
                options.inJustDecodeBounds = false;
                // Second pass decodes the full image, as no sample size is set in the options.
                bm = BitmapFactory.decodeFile(path, options);
                if (bm != null && neededScale) {
                    bm = activity.scaleBitmap(bm, scale);
                }
            }
            return bm;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // The weak reference is checked again because the activity can be collected while the
            // task runs.
            if (bitmap != null && ref != null && ref.get() != null) {
                ref.get().initThumbnail(bitmap);
            }
        }
    }

    private Bitmap scaleBitmap(Bitmap bm, float scale) {
        Matrix matrix = new Matrix();
        // The matrix applies 1/scale, so a scale of 2 halves both sides.
        float dstScale = 1 / scale;
        matrix.setScale(dstScale, dstScale);
        Bitmap resampledBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, false);
        // The input bitmap is recycled, so callers must use only the returned bitmap afterwards.
        bm.recycle();
        return resampledBitmap;
    }

    private void requestThumbnailImage(int frameIndex) {
        Log.e("frameBitmap", "requestThumbnailImage" + frameIndex);
        // Requests exactly one frame; the result arrives in mThumbnailCallback, which may call
        // this again.
        aliyunIThumbnailFetcher.requestThumbnailImage(new long[] {
                frameIndex
        }, mThumbnailCallback);
    }

    private void setCoverImg(Bitmap bitmap) {
        ViewParent parent = mCoverBlur.getParent();
        int width;
        int height;

        // Target size is two fifths of the width and three fifths of the height of the blur view's
        // parent, or of the blur view itself when the parent is not a ViewGroup; a 1000x800 parent
        // gives 400x480.
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            width = group.getWidth() * 2 / 5;
            height = group.getHeight() * 3 / 5;
        } else {
            width = mCoverBlur.getWidth() * 2 / 5;
            height = mCoverBlur.getHeight() * 3 / 5;
        }

        // The cast requires mCoverImage to sit inside a FrameLayout, otherwise it throws
        // ClassCastException.
        FrameLayout.LayoutParams parameter = (FrameLayout.LayoutParams) mCoverImage.getLayoutParams();

        parameter.width = width;
        parameter.height = height;

        mCoverImage.setLayoutParams(parameter);

        mCoverImage.setImageBitmap(bitmap);
    }

    private void initThumbnail(Bitmap bitmap) {
        // The same bitmap is drawn in both the blurred background and the foreground cover.
        mCoverBlur.setImageBitmap(bitmap);
        mCoverImage.setImageBitmap(bitmap);
    }

    @Override
    public void onPause() {
        super.onPause();
        // After completion mCompose is null, so pause and resume only affect an ongoing compose.
        if (mCompose != null) {
            mCompose.pauseCompose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mCompose != null) {
            mCompose.resumeCompose();
        }
        // Re-enables publishing after returning from the upload screen, which disabled it on tap.
        if (mComposeCompleted && mPublish != null) {
            mPublish.setEnabled(true);
        }
    }

    /**
     * 分类
     */
    private void onCategoryClick(LinearLayout layout, View v) {
        AnimationUtil.scaleAnimation(layout, 0.95f);
        initCategory();
    }

    /**
     * 形式
     */
    private void onVideoTypeClick(View v) {
        showVideoTypePopup();
    }


    private void showVideoTypePopup() {
        // The popup is built once and kept, with destroy-on-dismiss off, so its state survives
        // between shows.
        if (typePopupView == null) {
            XPopup.Builder Popup = new XPopup.Builder(this);
            Popup.enableDrag(false);
            Popup.isDestroyOnDismiss(false);
            typePopupView = new VideoTypePopupView(this);
            Popup.asCustom(typePopupView);
            // The first callback selects form 0 and the second form 1; each also updates the
            // label.
            typePopupView.setListener(() -> {
                videoType = 0;
                TextView textView = findViewById(R.id.video_type_txt);
                textView.setText("动态");
                return null;
            }, () -> {
                videoType = 1;
                TextView textView = findViewById(R.id.video_type_txt);
                textView.setText("作品集");
                return null;
            });
        }
        typePopupView.show();
    }

    /**
     * 初始化分类
     */
    private void initCategory() {
        // The request only stores the result; nothing is shown until the next call finds a list.
        if (list == null) {
            Repository.INSTANCE.firstCategoryRepos(new Function1<List<CategoryGson>, Unit>() {
                @Override
                public Unit invoke(List<CategoryGson> categoryGsons) {
                    list = categoryGsons;
                    return null;
                }
            });
        } else if (!list.isEmpty()) {
            // The popup is built once from the list as first loaded.
            if (categoryPopup == null) {
                String[] spinnerList;
                spinnerList = new String[list.size()];
                int i = 0;
                for (CategoryGson gson : list) {
                    // Entries that are null or have an empty name are shown as "未分类" so the array
                    // stays aligned with list positions.
                    spinnerList[i] = gson != null && !gson.getCateName().isEmpty() ? gson.getCateName() : "未分类";
                    i++;
                }
                XPopup.Builder Popup = new XPopup.Builder(this);
                Popup.isClickThrough(false);
                Popup.isDestroyOnDismiss(false);
                Popup.enableDrag(true);
                categoryPopup = Popup.asBottomList("请选择一项", spinnerList, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        if (categoryTypeTxt.getVisibility() == View.GONE) {
                            categoryTypeTxt.setVisibility(View.VISIBLE);
                        }
                        categoryTypeTxt.setText(text);
                        // The position in the popup equals the index in list, which is what makes
                        // this lookup line up.
                        categoryType = list.get(position).getId();
                    }
                });
            }
            categoryPopup.show();
        } else {
            // An empty but loaded list only shows a toast.
            ToastUtil.showShort(this, "当前暂无选择");
        }
    }

    /**
     * 话题
     */
    private void initTopic() {
        if (topicList == null) {
            Repository.INSTANCE.topicListRe(1, 10, new Function1<TopicListGson, Unit>() {
                @Override
                public Unit invoke(TopicListGson topicListGson) {
                    // A null response leaves topicList null, so the next call requests again.
                    if (topicListGson != null) {
                        topicList = topicListGson.getList();
                    }
                    return null;
                }
            });
        } else if (topicList != null && !topicList.isEmpty()) {
            if (topicPopup == null) {
                String[] spinnerList;
                spinnerList = new String[topicList.size()];
                int i = 0;
                for (TopicListGson.ListBean gson : topicList) {
                    spinnerList[i] = gson != null && !gson.getTopicContent().isEmpty() ? gson.getTopicContent() :
                            "未知话题";
                    i++;
                }
                XPopup.Builder Popup = new XPopup.Builder(this);
                Popup.isClickThrough(false);
                Popup.isDestroyOnDismiss(false);
                Popup.enableDrag(true);
                topicPopup = Popup.asBottomList("请选择话题", spinnerList, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        // The chosen topic is inserted at the cursor; the text watcher then
                        // highlights it.
                        addEditText(text);
                    }
                });
            }
            topicPopup.show();
        } else {
            ToastUtil.showShort(this, "当前暂无可选话题");
        }
    }

    private void topicListener() {
        mVideoDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtil.d("----onText---before------s=" + s + "------start=" + start + "--------count=" + count + "--------after=" + after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only warns; the input is trimmed in afterTextChanged.
                if (s.toString().length() >= 26) {
                    ToastUtil.showShort(PublishActivity.this, "不能超过26个字符");
                }

                LogUtil.d("-----onText----Changed------s=" + s + "------start=" + start + "--------count=" + count);
                // setText below fires this watcher again synchronously; the length is then
                // unchanged, so the nested call returns here instead of recursing.
                if (mVideoDesc.getText().toString().length() == length) {
                    return;
                }
                selectIndex = mVideoDesc.getSelectionStart();
                length = mVideoDesc.getText().toString().length();
                // Text with "#" is replaced by a highlighted copy; text without it is reset to
                // plain text, removing old spans, and the topic list is emptied.
                if (mVideoDesc.getText().toString().contains("#")) {
                    SpannableString spannableString = getTextWithSpan(mVideoDesc.getText().toString());
                    mVideoDesc.setText(spannableString);
                } else {
                    mVideoDesc.setText(mVideoDesc.getText().toString());
                    topics.clear();
                }
                // Restores the cursor that setText moved.
                mVideoDesc.setSelection(selectIndex);
                LogUtil.d("-----topics=" + topics.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtil.d("-----onText---after------s=" + s + "------start=" + PublishActivity.this.start + "--------end=" + PublishActivity.this.end);
                start = mVideoDesc.getSelectionStart();
                end = mVideoDesc.getSelectionEnd();
                // When StringUtil.count reaches 26 and the cursor is past the start, the text just
                // before the cursor up to the selection end is deleted and the cursor moves to the
                // end.
                if (StringUtil.count(s.toString()) >= 26 && start > 0) {
                    s.delete(start - 1, end);
                    mVideoDesc.setText(s);
                    mVideoDesc.setSelection(s.length());
                    LogUtil.e("不能超过20个字符-----");
                }
            }
        });
    }

    /**
     * 获取输入框中高亮的话题
     */
    private SpannableString getTextWithSpan(String str) {
        // 按 # 拆分话题
        String[] topic = str.split("#");
        SpannableString textWithSpan = new SpannableString(str);
        topics.clear();
        // For "hi #cat #dog" the parts are "cat " and "dog": "#cat" is cut at its space from
        // position 3, and "#dog" has no space so it runs from the last "#" to the end; topics
        // becomes ["#cat", "#dog"].
        for (int i = 1; i < topic.length; i++) {
            String aTopic = "#" + topic[i];
            int index = aTopic.indexOf(" ");
            // indexOf finds the first occurrence, so a repeated topic is highlighted where it
            // first appears.
            int tIndex = str.indexOf(aTopic);
            if (index == -1) {
                //最后一个话题没空格
                String aat = str.substring(str.lastIndexOf("#"), str.length());
                LogUtil.d("----topic-1==" + aat);
                // A bare "#" with nothing after it is not highlighted or stored.
                if (aat.length() > 1) {
                    textWithSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)),
                            str.lastIndexOf("#"), str.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (topics.size() == 0) {
                        topics.add(aat);
                    } else {
                        if (topics.size() == i) {
                            topics.set(topics.size() - 1, aat);
                        } else {
                            if (!topics.contains(aat)) {
                                topics.add(aat);
                            }
                        }
                    }
                }
            } else {
                String ses = str.substring(tIndex, tIndex + index);
                LogUtil.d("----topic-2==" + ses);
                // Same length check as the last-topic branch: the topic must have at least one
                // character after "#".
                if (ses.length() > 1) {
                    textWithSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)), tIndex,
                            tIndex + index,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (topics.size() == i) {//替换上一个
                        topics.set(topics.size() - 1, ses);
                    } else {
                        // A topic already in the list is not added again.
                        if (!topics.contains(ses)) {
                            topics.add(ses);
                        }
                    }
                }
            }
        }
        return textWithSpan;
    }

    private void addEditText(String text) {
        int index = mVideoDesc.getSelectionStart();
        Editable editable = mVideoDesc.getEditableText();
        // At the start of the text only a trailing space is added; elsewhere the topic is padded
        // on both sides so it is separated from neighbouring words and ends with a space.
        if (index == 0) {
            text = text + " ";
        } else {
            text = " " + text + " ";
        }
        // A cursor at or past the end, or a negative position, appends instead; with the cursor
        // after "hello" and "#cat", the text becomes "hello #cat ".
        if (index < 0 || index >= editable.length()) {
            editable.append(text);
        } else {
            editable.insert(index, text);
        }
    }

    /**
     * 是否开启当前位置
     */
    private void onLocationClick(LinearLayout layout, View v) {
        AnimationUtil.scaleAnimation(layout, 0.95f);
        initLocation();
    }

    /**
     * 当前位置
     */
    private void initLocation() {
        // A second tap while a request is pending does nothing.
        if (!tagLocation) {
            tagLocation = true;
            scope = PermissionUt.INSTANCE.currentLocationS(this, new Function1<MapLocation, Unit>() {
                @Override
                public Unit invoke(MapLocation mapLocation) {
                    // A fix stores the coordinates, shows the district and reveals the address
                    // row; the flag is cleared so the user can ask again.
                    lon = mapLocation.getLongitude();
                    lat = mapLocation.getLatitude();
                    locationTxt.setText(mapLocation.getDistrict());
                    if (addressLay.getVisibility() == View.GONE) {
                        addressLay.setVisibility(View.VISIBLE);
                    }
                    tagLocation = false;
                    return null;
                }
            }, new Function1<String, Unit>() {
                @Override
                public Unit invoke(String s) {
                    // On failure an earlier fix is kept and its text left in place; the failure
                    // text only shows when no fix ever arrived.
                    if (lon.isEmpty()) {
                        locationTxt.setText("定位失败");
                    }
                    tagLocation = false;
                    return null;
                }
            });
        }

    }

    private VideoParams getVideoParams() {
        VideoParams params = new VideoParams();
        if (!TextUtils.isEmpty(mVideoDesc.getText())) {
            params.videoDesc = mVideoDesc.getText().toString();
        }
        // Form is sent as "0" or "1".
        params.videoType = "" + videoType;
        // Location is sent as "lon,lat" only when the box is checked and a fix exists.
        if (locationCheckBox.isChecked()) {
            if (!lon.isEmpty()) {
                params.videoLocation = lon + "," + lat;
            }
        }
        // The category id is only set once the user has picked one.
        if (categoryType != -1) {
            params.videoCategoryId = "" + categoryType;
        }
        return params;
    }

    public class TextInputFilter implements InputFilter {

        /**
         * Private constructor: only code inside PublishActivity can create this filter.
         */
        private TextInputFilter() {
        }

        @Override
        public CharSequence filter(CharSequence charSequence, int start, int end, Spanned dest, int dstart, int dend) {
            LogUtil.e("--------source=" + charSequence.toString() +
                    "start=" + start + "-----end=" + end + "--------dest=" + dest.toString() + "--------end=" + end);
            // Above 20 by StringUtil.count, the current field text is returned as the replacement
            // for the incoming characters; otherwise the source is returned unchanged, which
            // accepts the input as typed.
            if (StringUtil.count(mVideoDesc.getText().toString()) > 20) {
                return dest.toString();
            }
            return charSequence;
        }
    }
}
