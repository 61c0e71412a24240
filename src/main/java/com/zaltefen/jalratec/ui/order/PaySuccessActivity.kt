/*
 * Shows the payment-success screen with two navigation shortcuts, the paid amount and a QR code
 * image bundled with the app. The QR drawable is written once into a cache file, and both the
 * preview and the save button work from that file's path. createIntent packs the amount as text,
 * and onCreate reads it back as text. The image views and the amount label are only filled in when
 * the cached file exists.
 */
package com.zaltefen.jalratec.ui.order

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.obrorio.android.lib.photo.picker.internal.entity.Media
import com.zaltefen.jalratec.R

import app.core.base.framework.ui.page.BaseActivity
import app.permission.Permissions
import com.obrorio.android.core.app.permission.callback.PermissionCallback
import com.obrorio.android.core.app.permission.info.PermissionInfo
import app.framework.AppManager as ApplicationContext
import app.image.BitmapUtils
import app.core.android.base.money.Money
import com.obrorio.android.lib.photo.picker.MediaPicker
import lib.common.android.media.picker.builder.MediaTypes
import app.picker.save.MediaSaverImpl
import app.address.rmb

import java.io.File
import java.util.ArrayList

class PaySuccessActivity : BaseActivity() {

    companion object {
        const val extraTotalAmountKey = "EXTRA_TOTAL_AMOUNT"
        const val extraGotoOrderListKey = "EXTRA_GOTO_ORDER_LIST"

        @JvmStatic
        fun createIntent(totalAmount: Money, gotoOrderList: Boolean): Intent {
            val intent = Intent()
            // The amount is stored as its toString text, and onCreate prints that string
            // unchanged, so it is never parsed back into Money.
            intent.putExtra(extraTotalAmountKey, totalAmount.toString())
            intent.putExtra(extraGotoOrderListKey, gotoOrderList)
            // The class is set against the application context, so a caller needs no Activity to
            // build this intent.
            intent.setClass(ApplicationContext.getInstance().application, PaySuccessActivity::class.java)
            return intent
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_success)
        findViewById<ImageView>(R.id.back_iv).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.left_option_tv).setOnClickListener {
            // The tab index goes as an int, and this screen finishes so that Back does not return
            // to it.
            ARouter.getInstance().build("/app/MyProductListActivity").withInt("tabIndex", 2).navigation(this@PaySuccessActivity)
            finish()
        }

        findViewById<TextView>(R.id.right_option_tv).setOnClickListener {
            // Here tabIndex goes as a string, and the screen stays open.
            ARouter.getInstance().build("/app/MainActivity").withString("tabIndex", "income").navigation(this@PaySuccessActivity)
        }

        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_wechat_qr_code)
        // If decoding fails, the method returns here, so no click handlers are set and the amount
        // label is left as the layout defines it.
        bitmap ?: return

        // externalCacheDir is null when external storage is unavailable, so the internal cache is
        // used instead.
        val cacheDir = (externalCacheDir ?: cacheDir)

        // The name is fixed and the file is only written when missing, so a cached copy is reused
        // on later visits.
        val file = File(cacheDir, "qr_code.jpg")

        // Write the QR code once as a JPEG on a white background
        if (!file.exists()) {
            // RGB_565 has no alpha channel, so the white fill decides what transparent source
            // pixels become in the JPEG.
            val newBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.RGB_565)
            val canvas = Canvas(newBitmap)
            canvas.drawRGB(255, 255, 255)
            canvas.drawBitmap(bitmap, 0f, 0f, null)
            BitmapUtils.saveJpeg(newBitmap, file)
        }

        // The file is checked again because the write above may not have produced it. Without the
        // file, the views stay hidden and the amount is not shown.
        if (file.exists()) {
            findViewById<ImageView>(R.id.iv_qr_code).setVisibility(View.VISIBLE)
            findViewById<Button>(R.id.btn_save_image).setVisibility(View.VISIBLE)

            findViewById<ImageView>(R.id.iv_qr_code).setOnClickListener {

                // The cached path is passed to the picker as its single preselected entry.
                val list = ArrayList<String>()
                list.add(file.absolutePath)

                MediaPicker.from(this@PaySuccessActivity)
                    .mediaTypes(MediaTypes.imageTypes())
                    .selected(list)
                    .columns(0)
                    .showCamera(false)
                    .forResult(0x1111)
            }

            findViewById<Button>(R.id.btn_save_image).setOnClickListener {

                // Saving only happens in the granted callback, and no denial callback is set, so a
                // refusal does nothing here.
                Permissions.from(this@PaySuccessActivity)
                    .requestRequired("android.permission.WRITE_EXTERNAL_STORAGE")
                    .setGrantedCallback(object : PermissionCallback {
                        override fun onGranted(permissions: MutableList<PermissionInfo>) {
                            // The same absolute path is given as both of the first two Media
                            // arguments.
                            MediaSaverImpl().save(this@PaySuccessActivity, Media(file.absolutePath, file.absolutePath, MediaTypes.JPEG.toString()))
                        }
                    })
            }


            // If the extra is missing, getStringExtra returns null and the template prints the
            // text "null" after the currency symbol.
            findViewById<TextView>(R.id.pay_money_tv).text = "实付 ${rmb}${intent.getStringExtra(extraTotalAmountKey)}"
        }
    }
}
