/*
 * Shows one verse full screen, taken either from the launching intent's chapter_name and
 * chapter_content extras or, when both are absent, from a random database verse. onCreate sets up
 * the window and layout, then initViews wires the controls. Music, back and refresh go through
 * ControlClickListener, while share hides the controls, shows an app-name tag and captures the
 * save_view layout as an image. onResume undoes those share-time visibility changes when the user
 * comes back. A default background is drawn at once and replaced by a randomly chosen remote image
 * if the network request succeeds.
 */
package com.dalravik.bible.book.urdu_asv.ui

import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat

import app.ads.AppContextHolder
import app.promo.api.PromoService
import app.prefs.AppPrefs
import app.data.model.ImageBGModel
import com.dalravik.bible.book.init_exitpage.MyAppApp
import com.dalravik.bible.book.urdu_asv.R
import com.bumptech.glide.Glide

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.util.Collections

class RandomVersesActivity : AppContextHolder() {

    fun initViews() {
        loadNativeAd(findViewById<View>(R.id.nativeBannerAdsVer) as FrameLayout)
        Glide.with(MyAppApp.appContext).load(R.drawable.bg_default).into(findViewById<ImageView>(R.id.iv_bg))
        loadBackground()
        // A random verse is used only when both extras are missing; if just one is set, the other
        // view gets null text.
        if (intent.getStringExtra("chapter_name") == null&&intent.getStringExtra("chapter_content") == null) {
            // A stored verse has the form "chapter==content"
            val verse = databaseHelper.getRandomVerse().split("==")
            (findViewById<View>(R.id.tv_chapter_name) as TextView).text =
                databaseHelper.getChapterTitle(verse[0])
            (findViewById<View>(R.id.txt_verses) as TextView).text = verse[1]
        } else {
            (findViewById<View>(R.id.tv_chapter_name) as TextView).text =
                intent.getStringExtra("chapter_name")
            (findViewById<View>(R.id.txt_verses) as TextView).text =
                intent.getStringExtra("chapter_content")
        }
        findViewById<View>(R.id.iv_music).setOnClickListener(ControlClickListener(MUSIC, this))
        findViewById<View>(R.id.iv_back_random).setOnClickListener(ControlClickListener(BACK, this))
        findViewById<View>(R.id.tv_share).setOnClickListener {
            findViewById<View>(R.id.iv_back_random).visibility = View.GONE
            findViewById<View>(R.id.iv_music).visibility = View.GONE
            findViewById<View>(R.id.botoom_data).visibility = View.GONE

            (findViewById<TextView>(R.id.tv_hash_tag)).text =
                "❝ " + resources.getString(R.string.app_name) + " ❞"

            findViewById<View>(R.id.ll_hash_tag).visibility = View.VISIBLE

            // The 50 ms delay lets the hidden controls and the shown tag be laid out before
            // save_view is captured, so the shared image holds only the verse and tag.
            Handler().postDelayed({
                shareAsImage(findViewById<RelativeLayout>(R.id.save_view))
            }, 50)
        }
        findViewById<View>(R.id.iv_quotes).setOnClickListener(ControlClickListener(REFRESH, this))

        // The starting icon follows the player's current state, because the player is shared
        // app-wide state rather than owned by this screen.
        if (MyAppApp.bgMusicPlayer.isPlaying) {
            findViewById<ImageView>(R.id.iv_music).setBackgroundResource(R.drawable.icon_music)
        } else {
            findViewById<ImageView>(R.id.iv_music).setBackgroundResource(R.drawable.music_mute)
        }
        ImageViewCompat.setImageTintList(
            findViewById(
                R.id.iv_music
            ), ColorStateList.valueOf(ContextCompat.getColor(this, R.color.toolbarTintColor))
        )


    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
        setContentView(R.layout.activity_random_verses)
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // Restores what the share click hid, so returning from the share flow shows the normal
        // controls again.
        findViewById<View>(R.id.iv_back_random).visibility = View.VISIBLE
        findViewById<View>(R.id.iv_music).visibility = View.VISIBLE
        findViewById<View>(R.id.botoom_data).visibility = View.VISIBLE
        findViewById<View>(R.id.ll_hash_tag).visibility = View.GONE
    }

    fun loadBackground() {
        val apiService = PromoService.createApi()
        apiService.backgroundImage.enqueue(object :
            Callback<ImageBGModel> {
            override fun onResponse(
                call: Call<ImageBGModel>,
                response: Response<ImageBGModel>
            ) {
                if (response.isSuccessful) {
                    val imageBGModel: ImageBGModel = response.body()!!
                    AppPrefs.verseBackgrounds = imageBGModel.images
                    // Shuffling the shared list and taking element 0 picks a random background; an
                    // empty list makes [0] throw, which the catch swallows, leaving bg_default in
                    // place.
                    Collections.shuffle(AppPrefs.verseBackgrounds)
                    try {
                        Glide.with(MyAppApp.appContext).asDrawable()
                            .load(AppPrefs.verseBackgrounds[0].imageLink)
                            .placeholder(R.drawable.bg_default).error(R.drawable.bg_default)
                            .into(findViewById<ImageView>(R.id.iv_bg))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // On failure, the default background from initViews stays.
            override fun onFailure(call: Call<ImageBGModel?>, t: Throwable) {
                Log.w("sbg11221", "" + t.message)
            }
        })
    }
}
