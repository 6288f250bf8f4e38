/*
 * Uploads local files one at a time to an OSS bucket and reports progress through an
 * UploadCallBack. uploadSingle or uploadMulti resets the shared counters and byte total, then
 * calls uploadFiles, which sends the path at index currentCount. On each success, a public URL is
 * presigned and appended to urls; a multi upload then calls uploadFiles again until every path is
 * done. SDK byte reports add up into currentSize against the precomputed totalSize, while
 * completion handling moves to the activity's UI thread. Started tasks are kept so that cancelAll
 * can stop them.
 */
package com.obrobex.meitu.util

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.text.TextUtils
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.blankj.utilcode.util.FileUtils
import com.obrobex.meitu.app.AppConstants
import com.obrobex.meitu.app.UserSession
import java.util.UUID

class OSSManager {
    private val bucketName = AppConstants.AppConfig.bucketName
    private val endpoint = AppConstants.AppConfig.ossEndpoint
    private val stsUrl = AppConstants.AppConfig.ossStsUrl

    /**
     * Started tasks, cleared after the final success or by cancelAll.
     */
    private var tasks: ArrayList<OSSAsyncTask<*>> = arrayListOf()
    private var oss: OSS? = null
    private var activity: Activity? = null
    private var urls: ArrayList<String>? = null

    /**
     * Byte and file counters shared by every uploadFiles call in one run; uploadSingle and
     * uploadMulti reset them first.
     */
    private var totalSize = 0L
    private var currentSize = 0L
    private var totalCount = 0
    private var currentCount = 0

    constructor(activity: Activity) {
        this.activity = activity
        urls = arrayListOf()
        initOss(this.activity)
    }

    constructor(fragment: Fragment) {
        // The fragment must be attached, because initOss needs a non-null context.
        activity = fragment.activity
        urls = arrayListOf()
        initOss(activity)
    }

    private fun initOss(context: Context?) {
        // Temporary keys from the API server, fetched again when they run out.
        val credentialProvider: OSSCredentialProvider = OSSAuthCredentialsProvider(stsUrl)

        // Sets 15-second connect and socket timeouts, at most 5 concurrent requests and 2 retries
        // for each failed request.
        val conf = ClientConfiguration()
        conf.setConnectionTimeout(15 * 1000)
        conf.setSocketTimeout(15 * 1000)
        conf.setMaxConcurrentRequest(5)
        conf.setMaxErrorRetry(2)

        oss = OSSClient(context!!, endpoint, credentialProvider, conf)
    }

    private fun uploadFiles(pathLists: List<String>, isSingle: Boolean, callBack: UploadCallBack) {
        // Each file gets a fresh random UUID key, put under the cached upload path when one is
        // set; for example, uploadPath "a" gives "a/<uuid>".
        val objectKey = if (TextUtils.isEmpty(UserSession.BackgroundCache.uploadPath)) {
            UUID.randomUUID().toString()
        } else {
            UserSession.BackgroundCache.uploadPath + "/" + UUID.randomUUID().toString()
        }

        // currentCount picks the path to send, so it must be advanced before the next call.
        val put = PutObjectRequest(bucketName, objectKey, pathLists[currentCount])

        put.setProgressCallback(object : OSSProgressCallback<PutObjectRequest> {
            // Bytes of this file already counted at the previous progress report
            var lastSize = 0L

            override fun onProgress(request: PutObjectRequest, currentSize: Long, totalSize: Long) {
                // The SDK reports bytes sent so far for this file, so only the change since the
                // last report is added; reports of 300 then 700 add 300, then 400.
                this@OSSManager.currentSize += currentSize - this.lastSize
                this.lastSize = currentSize

                callBack.onSizeProgress(this@OSSManager.currentSize, this@OSSManager.totalSize)
            }

        })

        val task = oss!!.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                // Callbacks and counter updates after a success run on the activity's UI thread.
                activity!!.runOnUiThread {
                    val url = oss!!.presignPublicObjectURL(bucketName, objectKey)
                    urls!!.add(url)
                    if (isSingle) {
                        // A single upload yields one URL, at index 0 because urls was reset before
                        // the run.
                        callBack.onFileUploaded(urls!![0])
                        currentCount += 1
                        callBack.onCountProgress(currentCount, totalCount)
                        tasks.clear()
                    } else {
                        currentCount += 1
                        callBack.onCountProgress(currentCount, totalCount)
                        // After the last file, all URLs are handed back in path order.
                        if (currentCount == pathLists.size) {
                            tasks.clear()
                            callBack.onAllFinished(urls)
                        } else {
                            // Chains the next file, so uploads run strictly one after another.
                            uploadFiles(pathLists, isSingle, callBack)
                        }
                    }
                }
            }

            override fun onFailure(request: PutObjectRequest, clientException: ClientException?, serviceException: ServiceException?) {
                // 请求异常。
                activity!!.runOnUiThread {
                    // The error message depends on which exception the SDK supplied.
                    clientException?.let {
                        callBack.onFailed("网络异常")
                    }
                    serviceException?.let {
                        callBack.onFailed("服务器异常")
                    }
                }
            }

        })
        tasks.add(task)
    }

    fun cancelAll() {
        for (task in tasks) {
            task.cancel()
        }
        tasks.clear()
    }

    fun uploadSingle(path: String, callBack: UploadCallBack) {
        val pathList = arrayListOf(path)
        // A manager may upload again: counts, sizes and urls start afresh.
        totalSize = 0L; currentSize = 0L; currentCount = 0; urls = arrayListOf()
        for (filePathItem in pathList) {
            // totalSize is the sum of the file lengths and is the denominator for onSizeProgress.
            totalSize += FileUtils.getFileLength(filePathItem)
        }
        totalCount = pathList.size
        uploadFiles(pathList, true, callBack)
    }

    fun uploadMulti(paths: List<String>, callBack: UploadCallBack) {
        totalSize = 0L; currentSize = 0L; currentCount = 0; this.urls = arrayListOf()
        for (filePathItem in paths) {
            totalSize += FileUtils.getFileLength(filePathItem)
        }
        totalCount = paths.size
        // paths must not be empty, because uploadFiles reads pathLists[0] straight away.
        uploadFiles(paths, false, callBack)
    }

    /**
     * All members do nothing by default; a subclass overrides only the ones it needs.
     */
    public abstract class UploadCallBack {
        open fun onSizeProgress(currentSize: Long, totalSize: Long) {}
        open fun onCountProgress(currentCount: Int, totalCount: Int) {}
        open fun onFileUploaded(url: String) {}
        open fun onAllFinished(urls: ArrayList<String>?) {}
        open fun onFailed(message: String) {}
    }
}
