/*
 * Shows a list of meditation tracks. The list comes from JSON cached under OFFLINEMUSIC, or, when
 * that pref holds "0", from a remote API call that fills the cache on success. Picking a track
 * opens MusicPlayerActivity with the track's name and link. Back and the back icon open
 * MainActivity.
 */
package com.dalravik.bible.book.urdu_asv.ui

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import app.ads.AppContextHolder
import app.adapter.MusicAdapter
import app.data.model.MaditaionMusicModel as MusicModel
import app.data.model.MusicsItem
import app.prefs.AppPrefs
import app.promo.api.PromoService

import com.airbnb.lottie.LottieAnimationView
import com.dalravik.bible.book.init_exitpage.MyAppApp
import com.dalravik.bible.book.urdu_asv.R
import com.google.gson.Gson

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MeditationMusicActivity : AppContextHolder(), MusicAdapter.OnMusicClickListener {


    /**
     * Marks the player intent as online and passes the track's name and link as "name" and "url".
     */
    override fun onMusicClick(music: MusicsItem) {
        val musicIntent = Intent(MyAppApp.appContext, MusicPlayerActivity::class.java)
        musicIntent.putExtra("typeMusic","online")
        musicIntent.putExtra("name",music.musicName)
        musicIntent.putExtra("url",music.musicLink)
        openIntent(musicIntent)
        applyTransition()
    }




    /**
     * Hides the loading animation and hands the possibly null list to the adapter as it is. This
     * activity becomes the adapter's click listener.
     */
    fun showMusicList(musicsList:MutableList<MusicsItem>?) {
        val lottieAnimationView = findViewById<LottieAnimationView>(R.id.lottie_animation)
        lottieAnimationView.visibility = View.GONE

        val adp = MusicAdapter(musicsList)
        adp.listener=this
        val rv = findViewById<RecyclerView>(R.id.rv_music)
        rv.adapter= adp

    }

    /**
     * Back opens MainActivity through openActivity rather than only finishing this screen.
     */
    override fun onBackPressed() {
        openActivity(MainActivity::class.java)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
        setContentView(R.layout.activity_meditation_music)
        initViews()
    }

    /**
     * Fetches music library from the remote API and renders the list
     * using the contextual loading indicator.
     */
    fun loadMusicFromApi() {
        // The loading animation stays visible until one of the callbacks hides it, either through
        // showMusicList or directly.
        val myApi = PromoService.createApi();
        val resultCallback = myApi.getMeditationMusic()
        val lottieAnimationView = findViewById<LottieAnimationView>(R.id.lottie_animation)
        lottieAnimationView.visibility=View.VISIBLE
        resultCallback.enqueue(object :
            Callback<MusicModel> {
            override fun onResponse(
                call: Call<MusicModel>,
                response: Response<MusicModel>
            ) {
                try {
                    // The body is turned into JSON before the list is shown. A null body becomes
                    // "null" here, the !! below then throws, and the catch stores "0", so the next
                    // visit fetches again.
                    val responseStr=Gson().toJson(response.body())

                    showMusicList(response.body()!!.getMusics())
                    // The response is cached only after the list has been shown, so later visits
                    // skip the network.
                    AppPrefs.putString("OFFLINEMUSIC", responseStr)

                }catch (e:Exception){
                    val lottieAnimationView = findViewById<LottieAnimationView>(R.id.lottie_animation)
                    lottieAnimationView.visibility = View.GONE
                    e.printStackTrace()
                    AppPrefs.putString("OFFLINEMUSIC","0")

                }


            }
            // A network failure hides the loader and leaves OFFLINEMUSIC unchanged.
            override fun onFailure(call: Call<MusicModel>, t: Throwable) {
                Log.e("sbg11221", "${t.message}")
                val lottieAnimationView = findViewById<LottieAnimationView>(R.id.lottie_animation)
                lottieAnimationView.visibility = View.GONE

            }

        })
    }

    /**
     * Loads the ad first, then picks the list source: "0" means fetch from the API if online,
     * otherwise show the no-connection message.
     */
    fun initViews() {

        val nativeAd: FrameLayout = findViewById(R.id.nativeBannerAdsMedi)
        loadNativeAd(nativeAd)
        val musicsListString=AppPrefs.getStringOrZero("OFFLINEMUSIC")
        if (musicsListString!=null && musicsListString == "0"){
            if (isNetworkAvailable()){
                loadMusicFromApi()
            }else{
                if (!isNetworkAvailable()){
                    showNoConnectionMessage()
                }
            }

        }else{
            // Any other stored value is parsed as the cached MusicModel JSON, with no network
            // call.
            val musicList: MusicModel = Gson().fromJson(musicsListString, MusicModel::class.java)
            showMusicList(musicList.getMusics())
        }

        findViewById<ImageView>(R.id.iv_back_med).setOnClickListener(
            MeditationClickListener(0,this))
        findViewById<CardView>(R.id.cd_music).setOnClickListener(
            MeditationClickListener(1,this))
    }

    /**
     * type 0 goes through onBackPressed and type 1 opens the player. Both cast context to
     * MeditationMusicActivity.
     */
    private class MeditationClickListener(private val type: Int, private val context: Any) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            when (type) {
                0 -> (context as MeditationMusicActivity).onBackPressed()
                1 -> {
                    // Opens the player without the extras onMusicClick adds.
                    val musicIntent =
                        Intent(MyAppApp.appContext, MusicPlayerActivity::class.java)
                        (context as MeditationMusicActivity).openIntent(musicIntent)
                    context.applyTransition()
                }
            }
        }
    }
}
