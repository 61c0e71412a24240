/*
 * Compresses selected images with Luban, then uploads the compressed files through ImageUploader
 * and reports each index's result to an UploadListener. compress gathers the beans' paths and
 * starts Luban. Its listener writes the compressed paths back into the beans and, unless told not
 * to, calls uploadImg. ImageUploadCallback then gets upload events per original index. A success
 * stores the returned path in the bean's extra, and a failure removes that bean from the same
 * shared list, so indexes must be shifted past earlier removals.
 */
package app.address

import android.content.Context
import app.upload.image.EmptyUploadListener
import app.upload.image.ImageUploader
import com.zaltefen.jalratec.widget.selectimg.SelectImgBean
import app.core.base.framework.ui.page.BaseActivity
import app.util.Logger
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import org.json.JSONObject
import java.io.File

class SelectPhotoUtils {

    class LubanCompressListener(
        private val mediaList: MutableList<SelectImgBean>,
        private val context: Context,
        private val uploadType: String,
        private val uploadListener: UploadListener?
    ) : OnCompressListener {
        /**
         * Only an explicit false skips the upload in onSuccess; null behaves like true.
         */
        var isUpload: Boolean? = true

        override fun onStart() {
        }

        override fun onSuccess(file: File) {
            Logger.log("Luban", "onSuccess: ${file.length() / 1024}")
        }

        override fun onError(e: Throwable?) {
            Logger.log("Luban", "图片压缩失败 ")
            // Compression failed as a whole, so every index of mediaList is reported as a failed
            // upload, one call per index.
            mediaList.indices.forEach { uploadListener?.onUploadResult(false, it) }
        }

        override fun onSuccess(fileList: List<String>) {
            val size = fileList.size
            for (index in 0 until size) {
                // If fileList has more entries than mediaList, the lookup throws and runCatching
                // swallows it, so those paths are still uploaded but set on no bean.
                runCatching {
                    mediaList[index].also {
                        it.path = fileList[index]
                    }
                }
            }
            if (isUpload != false) {
                uploadImg(mediaList, fileList, context, uploadType, uploadListener)
            }
        }
    }

    companion object {

        fun compress(
            mediaList: MutableList<SelectImgBean>,
            context: Context,
            uploadType: String,
            uploadListener: UploadListener?,
            isUpload: Boolean? = true
        ) {
            // An empty list returns before Luban starts, so the UploadListener is never called.
            if (mediaList.isEmpty()) {
                return
            }
            val pathList = arrayListOf<String>()
            for (item: SelectImgBean in mediaList) {
                pathList.add(item.path)
            }
            // A new listener is built for each call and carries isUpload, so each compress run
            // decides on its own whether to upload.
            Luban.with(context).load(pathList).setTargetDir(null)
                .setCompressListener(LubanCompressListener(mediaList, context, uploadType, uploadListener).also { it.isUpload = isUpload }).launch()
        }

        /**
         * @param publishImgBean 业务侧 图片资源定义
         * @param pathList       图片压缩后的组装path
         * @param context        上下文
         * @param uploadListener 图片上传合法性 检测回调
         */
        fun uploadImg(
            publishImgBean: MutableList<SelectImgBean>?,
            pathList: List<String>,
            context: Context,
            uploadType: String,
            uploadListener: UploadListener?
        ) {
            ImageUploader.uploadList(
                pathList,
                uploadType, ImageUploadCallback(publishImgBean, uploadListener, pathList, context))
        }

        class ImageUploadCallback(
            private val mediaList: MutableList<SelectImgBean>?,
            private val uploadListener: UploadListener?,
            private val realPathList: List<String>,
            private val context: Context
        ) : EmptyUploadListener() {
            /**
             * Original indexes that have failed so far. Example: after index 1 failed and its bean
             * was removed, index 3 maps to list position 3 - 1 = 2.
             */
            private val failedPositions = mutableListOf<Int>()
            override fun onImageUploaded(
                index: Int,
                path: String?,
                fileName: String?
            ) {
                // Stores the uploaded path in extra on the item for this index, allowing for items
                // removed by earlier failures; a null mediaList skips it.
                mediaList?.get(index - failedPositions.count { it < index }).also {
                    it?.extra = path
                }
                uploadListener?.apply {
                    onUploadResult(true, index)
                }


                // Runs when the last index of realPathList succeeds, whatever happened to earlier
                // indexes.
                if (index == realPathList.size - 1) {
                    Logger.log("uploadImg", "图片上传成功------  curPosition=\$curPosition")
                }
            }

            override fun onUploadFailed(
                errorData: JSONObject?,
                curPosition: Int,
                fileUploadManager: ImageUploader
            ) {
                super.onUploadFailed(errorData, curPosition, fileUploadManager)
                uploadListener?.apply {
                    onUploadResult(false, curPosition)
                }
                // Uses the same shifted position as onImageUploaded, and runCatching ignores an
                // index already out of range. Recording the position afterwards makes later
                // indexes shift down by one.
                runCatching {
                    mediaList?.removeAt(curPosition - failedPositions.count { it < curPosition }).also { }
                }
                failedPositions.add(curPosition)
                (context as BaseActivity).showErrorMsg(errorData)
                Logger.log("uploadImg", "图片上传失败------  curPosition=\$curPosition")
            }
        }

        /**
         * Receives one call per original image index, and on a compression failure every index
         * gets false.
         */
        interface UploadListener {
            /**
             * 图片上传结果回调
             */
            fun onUploadResult(success: Boolean, curPosition: Int)
        }
    }

}
