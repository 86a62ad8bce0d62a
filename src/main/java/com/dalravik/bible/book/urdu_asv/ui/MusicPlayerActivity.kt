/*
 * Plays one audio track on a screen. The track is either a built-in raw resource or, when the
 * intent's typeMusic extra is "online", a file under bible_sound in external storage that is
 * downloaded first if it is absent. The companion object holds the shared MediaPlayer, the target
 * file and the view references that initViews fills, so top-level listeners such as
 * PlayClickListener and ResetCompletionListener reach them without an activity field. Clicks go
 * through PlayClickListener to togglePlayback, which swaps labels, icons and animations, starts or
 * pauses the player and restarts the one-second timer. onPause pauses the player, and onDestroy
 * stops the timer loop and releases the player.
 */
package com.dalravik.bible.book.urdu_asv.ui

import android.app.Dialog
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.view.View
import android.view.Window
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.airbnb.lottie.LottieAnimationView
import com.dalravik.bible.book.init_exitpage.MyAppApp
import com.dalravik.bible.book.urdu_asv.R

import app.ads.AppContextHolder
import com.dalravik.bible.book.urdu_asv.R.id.iv_animation_bg
import com.dalravik.bible.book.urdu_asv.R.id.iv_back
import com.dalravik.bible.book.urdu_asv.R.id.iv_play_icon
import com.dalravik.bible.book.urdu_asv.R.id.lottie_animation_find
import com.dalravik.bible.book.urdu_asv.R.id.meditation_feed_back
import com.dalravik.bible.book.urdu_asv.R.id.meditation_share_app
import com.dalravik.bible.book.urdu_asv.R.id.music_animation
import com.dalravik.bible.book.urdu_asv.R.id.tv_music_name
import com.dalravik.bible.book.urdu_asv.R.id.tv_music_timer
import com.dalravik.bible.book.urdu_asv.R.id.tv_play
import app.download.DownloadTask
import app.sponsor.ads.DismissClickListener
import app.sponsor.ads.StartActivityClickListener
import app.sponsor.ads.UpdateClickListener

import java.io.File

class MusicPlayerActivity : AppContextHolder() {

    /**
     * This state is shared by every instance and stays set after an activity is destroyed, so each
     * view reference points at the screen whose initViews ran last until it is replaced.
     */
    companion object {
        /**
         * The play label, set by initViews and written by the companion's prepared and completion
         * listeners.
         */
        var playText: TextView? = null
        var findAnimation: LottieAnimationView? = null
        /**
         * Set by initViews only for online tracks, and only after the path check passes;
         * PlayClickListener dereferences it on every online click.
         */
        var musicFile: File? = null
        /**
         * The single player. Each prepare path releases the previous player before creating a new
         * one, and onDestroy releases it and sets this to null.
         */
        var mediaPlayer: MediaPlayer? = null
        var animation: Animation? = null
        var musicAnimation: LottieAnimationView? = null
        var timerText: TextView? = null
        var playIcon: ImageView? = null
        /**
         * The background image that the pause and play animations run on; set by initViews.
         */
        var animationBg: ImageView? = null

        // Prepares playback of the downloaded music file
        fun prepareFileSource() {
            // Hides the loading animation and shows the play label before the source is prepared.
            findAnimation?.visibility = View.GONE
            playText?.visibility = View.VISIBLE

            // Releasing first keeps only one native player alive when this runs again.
            mediaPlayer?.release()
            mediaPlayer = MediaPlayer()
            mediaPlayer!!.apply {
                // prepare() is synchronous, so the file must already exist and be readable; a
                // failure in setDataSource or prepare propagates to the caller.
                setDataSource(MyAppApp.appContext, Uri.fromFile(musicFile))
                prepare()
                setOnPreparedListener(PreparedListener)
                setOnCompletionListener(CompletionListener)
            }
        }

        /**
         * Uses the companion view references rather than a lookup by id, so it updates the screen
         * whose initViews ran last.
         */
        private object PreparedListener : MediaPlayer.OnPreparedListener {
            override fun onPrepared(mp: MediaPlayer?) {
                playText!!.text = "Play"
                findAnimation!!.visibility = View.GONE
                playText!!.visibility = View.VISIBLE
            }
        }

        /**
         * At track end it restores the idle look: the Play label, a zeroed timer, the play icon, a
         * paused Lottie view and the pause background animation. Any exception, including an unset
         * reference failing at !!, is printed and swallowed.
         */
        private object CompletionListener : MediaPlayer.OnCompletionListener {
            override fun onCompletion(mp: MediaPlayer?) {
                try {
                    playText!!.text = "Play"
                    timerText!!.text = "00 : 00"
                    playIcon!!.setImageResource(R.drawable.icon_play)
                    musicAnimation!!.pauseAnimation()

                    // Stores a freshly loaded pause animation in the shared field, as
                    // startPauseAnimation does on an instance.
                    animation = AnimationUtils.loadAnimation(MyAppApp.appContext, R.anim.pause_rounded)
                    animationBg!!.startAnimation(animation)

                    mediaPlayer!!.prepare()
                    mediaPlayer!!.reset()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Branches on mediaPlayer.isPlaying. A playing track is paused along with its Lottie view
         * and background animation. Otherwise the animations start, the player starts and
         * startTimer restarts the clock. An empty play label counts as not ready, and only a short
         * Wait toast is shown.
         */
        fun togglePlayback(activity: MusicPlayerActivity) {
            if (!activity.findViewById<TextView>(tv_play).text.toString().equals("", false)) {
                // Read once before any change, so the whole branch acts on a single state.
                val isPlaying = mediaPlayer!!.isPlaying
                try {
                    if (isPlaying) {
                        activity.findViewById<TextView>(tv_play).text = "Pause"
                        activity.findViewById<ImageView>(iv_play_icon).setImageResource(R.drawable.icon_play)
                        mediaPlayer!!.pause()
                        activity.findViewById<LottieAnimationView>(music_animation).pauseAnimation()

                        activity.startPauseAnimation()
                    } else {
                        activity.findViewById<LottieAnimationView>(music_animation).playAnimation()
                        activity.findViewById<TextView>(tv_play).text = "Playing"
                        activity.findViewById<ImageView>(iv_play_icon).setImageResource(R.drawable.icon_pause)

                        activity.startPlayAnimation()
                        mediaPlayer!!.start()
                        // Each call here restarts the timer loop.
                        activity.startTimer()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                android.widget.Toast.makeText(MyAppApp.appContext, "Wait", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * initViews must follow setContentView because it looks up every view by id in the inflated
     * layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
        setContentView(R.layout.activity_music_player)
        initViews()
    }

    override fun onDestroy() {
        // Removing pending ticks first stops the timer Runnable from reposting itself after the
        // screen is gone.
        timerHandler.removeCallbacksAndMessages(null)
        try {
            // With no player, the !! throws and the catch absorbs it, so super.onDestroy still
            // runs. The player is released with the screen.
            if (mediaPlayer?.isPlaying!!) {
                mediaPlayer!!.pause()
            }
            mediaPlayer!!.release()
            mediaPlayer = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    /**
     * Only pauses, so the player and its position stay for the next toggle; a null player is
     * absorbed by the catch, as in onDestroy.
     */
    override fun onPause() {
        try {
            if (mediaPlayer?.isPlaying!!) {
                mediaPlayer!!.pause()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onPause()
    }

    /**
     * Stores the view references in the companion and installs the click listeners, then picks the
     * source: an online track from the intent's name and url extras, or otherwise the built-in
     * track.
     */
    fun initViews() {
        findAnimation = findViewById(lottie_animation_find)
        playText = findViewById(tv_play)
        musicAnimation = findViewById(music_animation)
        timerText = findViewById(tv_music_timer)
        playIcon = findViewById(iv_play_icon)
        animationBg = findViewById(iv_animation_bg)
        loadNativeAd(findViewById<View>(R.id.nativeBannerAdsMusi) as FrameLayout)

        val typeMusic = intent.getStringExtra("typeMusic")
        // The label and the icon both reach togglePlayback through PlayClickListener; typeMusic
        // decides whether the file must exist first.
        findViewById<TextView>(tv_play).setOnClickListener(PlayClickListener(0, this, typeMusic))
        findViewById<ImageView>(iv_play_icon).setOnClickListener(PlayClickListener(1, this, typeMusic))
        findViewById<ImageView>(iv_back).setOnClickListener(ActionClickListener(0, this))
        findViewById<TextView>(meditation_share_app).setOnClickListener(ActionClickListener(1, this))
        findViewById<TextView>(meditation_feed_back).setOnClickListener(ActionClickListener(2, this))

        // Any other typeMusic, including a missing extra, plays the built-in track.
        if (typeMusic == "online") {
            val name = intent.getStringExtra("name")
            val url = intent.getStringExtra("url")
            // If either the name or the url is empty, setup is skipped and no new source is
            // loaded.
            if (name!!.isNotEmpty() && url!!.isNotEmpty()) {
                findViewById<TextView>(tv_music_name).text = name
                // The extension of the url's last segment: ".../track.mp3" gives "mp3", and a
                // segment with no dot gives "".
                val fileType = url.substringAfterLast('/').substringAfterLast('.', "")
                // Creates the bible_sound folder if needed, so that a download has a place to
                // write.
                val mediaFilePath = File(Environment.getExternalStorageDirectory(), "/bible_sound")
                if (!mediaFilePath.exists()) {
                    mediaFilePath.mkdirs()
                }
                // The name extra becomes the file name: name "Psalm" with url ".../a.mp3" gives
                // bible_sound/Psalm.mp3.
                val targetFile = File(Environment.getExternalStorageDirectory(), "/bible_sound/$name.$fileType")
                // A name containing "../" or slashes can resolve outside bible_sound; such a name
                // fails the check and setup stops with no source.
                if (!isInsideFolder(mediaFilePath, targetFile)) {
                    return
                }
                musicFile = targetFile
                // A file already on disk is played without the network. preparePlayer runs 200 ms
                // later, on the main thread's looper, because the Handler is created in onCreate.
                if (musicFile!!.exists()) {
                    val handler = Handler()
                    handler.postDelayed({
                        // Concatenation yields the File's path string, which preparePlayer parses
                        // as a Uri.
                        val uri = "" + musicFile
                        preparePlayer(uri)
                    }, 200)
                } else {
                    if (isNetworkAvailable()) {
                        // DownloadTask receives the source url and the absolute target path, as the
                        // String array it casts to.
                        val source = arrayOf(url, musicFile!!.absolutePath)
                        DownloadTask(this).execute(*source)
                    } else {
                        // Without a network the dialog cannot be cancelled. It offers a close
                        // icon, a button that opens MeditationMusicActivity, and the action of
                        // UpdateClickListener.
                        val noInternetFoundDialog = Dialog(this)
                        noInternetFoundDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        noInternetFoundDialog.setCancelable(false)
                        noInternetFoundDialog.setContentView(R.layout.custom_no_internet_found_dialog)
                        val yesBtn = noInternetFoundDialog.findViewById<Button>(R.id.cancel_button)
                        val closeIcon = noInternetFoundDialog.findViewById<ImageView>(R.id.close_img)
                        val textDetails = noInternetFoundDialog.findViewById<TextView>(R.id.app_details_txt)
                        val noBtn = noInternetFoundDialog.findViewById<Button>(R.id.update_bttn)
                        closeIcon.setOnClickListener(DismissClickListener(noInternetFoundDialog))
                        yesBtn.setOnClickListener(StartActivityClickListener(this, MeditationMusicActivity::class.java))
                        noBtn.setOnClickListener(UpdateClickListener(noInternetFoundDialog, this))
                        noInternetFoundDialog.show()
                    }
                }
            }
        } else {
            playDefaultMusic()
        }
    }

    /**
     * canonicalPath resolves "..", "." and symlinks before the prefix test. The appended separator
     * makes a sibling such as bible_sound2 fail, and it makes the folder itself fail too.
     */
    private fun isInsideFolder(base: File, file: File): Boolean {
        val basePath = base.canonicalPath + File.separator
        return file.canonicalPath.startsWith(basePath)
    }

    /**
     * Follows the same sequence as prepareFileSource, but on an instance: it takes a path string,
     * looks views up by id, and its completion listener restores the idle look through
     * startPauseAnimation.
     */
    fun preparePlayer(path: String) {
        mediaPlayer?.release()
        mediaPlayer = MediaPlayer()
        mediaPlayer!!.apply {
            setDataSource(this@MusicPlayerActivity, Uri.parse(path))
            prepare()
            setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
                override fun onPrepared(mp: MediaPlayer?) {
                    findViewById<TextView>(tv_play).text = "Play"
                    findAnimation!!.visibility = View.GONE
                    findViewById<TextView>(tv_play).visibility = View.VISIBLE
                }
            })
            setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
                override fun onCompletion(mp: MediaPlayer?) {
                    try {
                        findViewById<TextView>(tv_play).text = "Play"
                        findViewById<TextView>(tv_music_timer).text = "00 : 00"
                        findViewById<ImageView>(iv_play_icon).setImageResource(R.drawable.icon_play)
                        findViewById<LottieAnimationView>(music_animation).pauseAnimation()

                        startPauseAnimation()

                        mediaPlayer!!.prepare()
                        mediaPlayer!!.reset()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        }
    }

    //Method to format time
    fun formatTime(seconds: Long): String {
        // Only minutes and seconds are printed, with minutes wrapping at 60: 3725 seconds gives m
        // = 62 % 60 = 2 and s = 5, so "02:05"; the hour value is not part of the output.
        val s = seconds % 60
        val m = seconds / 60 % 60
        val h = seconds / (60 * 60) % 24
        return String.format("%02d:%02d", m, s)
    }

    fun startPauseAnimation() {
        // Each call loads a new instance into the shared animation field, so the companion
        // completion listener and this method overwrite each other's value.
        animation = AnimationUtils.loadAnimation(MyAppApp.appContext, R.anim.pause_rounded)
        animationBg!!.startAnimation(animation)
    }

    fun startPlayAnimation() {
        animation = AnimationUtils.loadAnimation(MyAppApp.appContext, R.anim.play_rounded)
        animationBg!!.startAnimation(animation)
    }

    // Runs the one timer loop; onDestroy removes it
    private val timerHandler = Handler()

    //set timer according to current position
    fun startTimer() {
        // The Runnable runs once now, then reposts itself every 1000 ms, even while mediaPlayer is
        // null, until the next start or onDestroy removes it.
        val handler = timerHandler
        // Clearing every pending post first means that repeated starts from togglePlayback never
        // stack extra loops.
        handler.removeCallbacksAndMessages(null)
        runOnUiThread(object : Runnable {
            override fun run() {
                if (null != mediaPlayer) {
                    // currentPosition is in milliseconds, and integer division gives whole
                    // seconds, so 65400 ms shows "01:05".
                    val mCurrentPosition = mediaPlayer!!.currentPosition / 1000
                    val playerTimer = findViewById<TextView>(tv_music_timer)
                    playerTimer.text = formatTime(mCurrentPosition.toLong())
                }
                handler.postDelayed(this, 1000)
            }
        })
    }

    fun playDefaultMusic() {
        mediaPlayer?.release()
        // MediaPlayer.create returns a player already prepared for the raw track, so no prepare
        // call is made here.
        mediaPlayer = MediaPlayer.create(applicationContext, R.raw.relax_shore)
        mediaPlayer!!.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
            override fun onPrepared(mp: MediaPlayer?) {
                findViewById<TextView>(tv_play).text = "Play"
                findAnimation!!.visibility = View.GONE
                findViewById<TextView>(tv_play).visibility = View.VISIBLE
            }
        })
        // At track end, ResetCompletionListener resets the shared player.
        mediaPlayer!!.setOnCompletionListener(ResetCompletionListener)
    }

}
