package pellevan.saypromo.internal

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import okhttp3.HttpUrl

import pellevan.saypromo.SayPromoComponent

/**
 * Downloads and decodes an image; null when the bytes are no image.
 */
internal suspend fun Context.loadBitmap(url: HttpUrl): Bitmap? =
    SayPromoComponent.get(this).shared.httpClient.load(url) { body ->
        BitmapFactory.decodeStream(body.byteStream())
    }
