/*
 * Drives the app's home screen: its cards and rows share one int-coded click listener that opens
 * other screens, shares the app, sends feedback or toggles background music, and a back press
 * brings up a full-screen exit dialog with a native ad. Creation sets up the window and layout,
 * then the listeners, then the alarms and daily reminders, and shows an update dialog when the
 * stored app_version is above the installed versionCode. Background music is shared state: the
 * application's player plus the unsetCount and MUSIC_ONOFF prefs. onResume posts a delayed start
 * through musicStartHandler, and onPause and the music toggle cancel it. On API 23 and up, the
 * index and meditation screens open only after storage permission is granted.
 */
package com.dalravik.bible.book.urdu_asv.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlarmManager
import android.app.Dialog
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.annotation.RequiresApi
import androidx.cardview.widget.CardView
import androidx.core.widget.ImageViewCompat

import app.ads.AppContextHolder
import app.prefs.AppPrefs
import app.remind.RemindPrefs
import app.remind.ReminderNotifier
import app.sponsor.ads.AdLoader2

import com.dalravik.bible.book.init_exitpage.MyAppApp
import com.dalravik.bible.book.remindme.AlarmReceiverHanderByDeveloper
import com.dalravik.bible.book.remindme.RemindActivity
import com.dalravik.bible.book.urdu_asv.R
import com.facebook.ads.AdSettings

import java.util.Calendar

class MainActivity : AppContextHolder() {


    val PERMISSION_REQUEST_CODE = 100
    val SETTINGS_REQUEST_CODE = 101

    /**
     * Builds a fresh bottom-aligned dialog on each back press. The exit row closes the whole task,
     * and tapping the background only dismisses the dialog.
     */
    fun showExitDialog(activity: Activity) {
        val dialog = Dialog(
            activity,
            android.R.style.Theme_Black_NoTitleBar_Fullscreen
        )
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.exit_dialog)
        val rlYes: RelativeLayout = dialog.findViewById(R.id.rl_exit)
        // Code 0 needs a MainActivity as its context, which is why this activity is passed instead
        // of the dialog.
        rlYes.setOnClickListener(ExitDialogClickListener(0, this))

        val nativeAdsLayoutExit: FrameLayout = dialog.findViewById(R.id.nativeBannerAdsSid)

        // Loads a native ad into the dialog's own frame, which is separate from the one on the
        // main screen.
        loadNativeAd(nativeAdsLayoutExit)
        val rlNo: RelativeLayout = dialog.findViewById(R.id.background_click)
        rlNo.setOnClickListener(ExitDialogClickListener(1, dialog))
        dialog.show()
    }


    /**
     * Registers a broadcast to AlarmReceiverHanderByDeveloper with request code 0. The repeat flag
     * decides between a one-shot alarm and a daily repeating one.
     */
    fun scheduleAlarm(repeat: Boolean) {
        val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        val alarmIntent = Intent(this, AlarmReceiverHanderByDeveloper::class.java)
        val calendar = Calendar.getInstance()
        // Moves the time 30 seconds ahead and forces the PM half of the day. For example, 9:10:00
        // AM becomes 9:10:30 PM, and that is where the daily repetition starts.
        calendar[Calendar.SECOND] = calendar[Calendar.SECOND] + 30
        calendar[Calendar.AM_PM] = Calendar.PM
        val pendingIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, 0)
        if (!repeat)
            alarmManager!!.set(AlarmManager.RTC_WAKEUP, SystemClock.elapsedRealtime() + 3000, pendingIntent)
        else if (repeat) alarmManager!!.setRepeating(
            AlarmManager.RTC_WAKEUP, calendar.timeInMillis,
            AlarmManager.INTERVAL_DAY, pendingIntent
        )
    }


    @SuppressLint("MissingSuperCall")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Only a return carrying SETTINGS_REQUEST_CODE is handled. If the permission is still
        // missing on API 23 and up, the permission dialog is shown again.
        if (requestCode == SETTINGS_REQUEST_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Check if the permission is granted
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                ) {
                   showPermissionDialog()
                }
            }
        }
    }

    /**
     * typeClick 0 finishes every activity in the task and needs a MainActivity; any other value
     * dismisses the dialog and needs a Dialog. A mismatched context throws ClassCastException.
     */
    private class ExitDialogClickListener(private val typeClick: Int, private val context: Any) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            when (typeClick) {
                0 -> (context as MainActivity).finishAffinity()
                else -> {
                    (context as Dialog).dismiss()
                }
            }
        }
    }

    /**
     * Back never leaves the screen directly. Leaving goes through the exit dialog's yes row.
     */
    override fun onBackPressed() {
        showExitDialog(this)
    }

    /**
     * The layout has to be set before setupClickListeners and the music code look up views by id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
        setContentView(R.layout.activity_main)
        initActivity(this)
        setupClickListeners()
        scheduleReminders()
        // The server's app_version above this app's versionCode offers the update
        if ((AppPrefs.getStringOrZero("app_version").toIntOrNull() ?: 0) > packageManager.getPackageInfo(packageName, 0).versionCode)
            // A stored app_version that is not a number counts as 0, so it never triggers the
            // dialog. For example, "12" against versionCode 10 shows it, and "abc" does not.
            AdLoader2.showUpdateDialog(this)
        // Disable ad testing mode
        AdSettings.setTestMode(false)
    }

    override fun onResume() {
        super.onResume()
        // An unsetCount of 0 means background music is on. Null or any other value leaves the
        // player alone and shows the mute icon.
        val stopMusic = AppPrefs.unsetCount

        // unsetCount can be null, so the null check keeps the comparison with 0 from running on
        // it.
        if (stopMusic != null && stopMusic == 0) {
            setupMusicPlayer()
        }else{
            // The mute icon gets the same toolbar tint that setupMusicPlayer and the toggle apply.
            val ivMusicIcon = findViewById<ImageView>(R.id.iv_music_main)
            ivMusicIcon.setBackgroundResource(R.drawable.music_mute)
            ImageViewCompat.setImageTintList(
                findViewById<ImageView>(R.id.iv_music_main),
                ColorStateList.valueOf(getColor(R.color.toolbarTintColor))
            )
        }


    }

    // Holds the delayed start of the background music that setupMusicPlayer posts
    val musicStartHandler = Handler()

    override fun onPause() {
        // Leaving the screen drops a start that has not run yet; onResume posts it again
        musicStartHandler.removeCallbacksAndMessages(null)
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pauses the shared player only if it is playing. It is not released, because the
        // application object owns it.
        val musicPlayer = MyAppApp.bgMusicPlayer
        if (musicPlayer != null) {
            if (musicPlayer.isPlaying) {
                musicPlayer.pause()
            }
        }
    }


    /**
     * Loads the main native ad, then binds each card or row to a MainMenuClickListener code. Codes
     * 1, 10 and 11 all share the app, and 0 opens the more-apps page.
     */
    fun setupClickListeners() {
        val nativeAdNeww: FrameLayout = findViewById(R.id.nativeBannerAdsMain)
        loadNativeAd(nativeAdNeww)

        findViewById<CardView>(R.id.cd_new_statement).setOnClickListener(
            MainMenuClickListener(3, this)
        )
        findViewById<CardView>(R.id.cd_maditation_music).setOnClickListener(
            MainMenuClickListener(4, this)
        )
        findViewById<CardView>(R.id.cd_random_thoughts).setOnClickListener(
            MainMenuClickListener(5, this)
        )
        findViewById<CardView>(R.id.cd_favourite).setOnClickListener(
            MainMenuClickListener(6, this)
        )
        findViewById<LinearLayout>(R.id.ll_reminder).setOnClickListener(
            MainMenuClickListener(7, this)
        )
        findViewById<LinearLayout>(R.id.ll_music).setOnClickListener(
            MainMenuClickListener(8, this)
        )
        findViewById<LinearLayout>(R.id.ll_feedback).setOnClickListener(
            MainMenuClickListener(9, this)
        )
        findViewById<ImageView>(R.id.iv_share_bt).setOnClickListener(
            MainMenuClickListener(10, this)
        )
        findViewById<CardView>(R.id.cd_share).setOnClickListener(
            MainMenuClickListener(11, this)
        )
        findViewById<CardView>(R.id.more_app).setOnClickListener(
            MainMenuClickListener(0, this)
        )
        findViewById<LinearLayout>(R.id.ll_share).setOnClickListener(
            MainMenuClickListener(1, this)
        )
        findViewById<LinearLayout>(R.id.ll_privacy_policy).setOnClickListener(
            MainMenuClickListener(2, this)
        )
    }

    /**
     * Dispatches on type, and every branch treats context as a MainActivity. An unlisted code does
     * nothing.
     */
    private class MainMenuClickListener(private val type: Int, private val context: Any) : View.OnClickListener {

        override fun onClick(v: View?) {

            when (type) {
                0 -> AppContextHolder.openMoreApps(context as MainActivity)
                1 -> AppContextHolder.shareApp(context as MainActivity)
                2 -> (context as MainActivity).openPrivacyPolicy()
                // On API 23 and up, a missing storage permission shows the permission dialog and
                // nothing opens. Below API 23, the index screen opens right away.
                3 -> {
                    val mainActivity = context as MainActivity
                    // Check if the permission is granted
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && mainActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED
                    ) {
                        mainActivity.showPermissionDialog()
                    }else{
                        mainActivity.openActivity(IndexActivity::class.java)
                        context.applyTransition()
                    }
                }
                // Checks the same storage permission as code 3. With it granted, playing music is
                // paused before the meditation screen opens.
                4 -> {
                    val mainActivity = context as MainActivity
                    // Check if the permission is granted
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && mainActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED
                    ) {
                        mainActivity.showPermissionDialog()
                    } else {
                        val player = MyAppApp.bgMusicPlayer
                       if (player.isPlaying) {
                           player.pause()
                           // Background music is paused before the meditation screen opens so the
                           // two don't overlap. Setting unsetCount to 1 keeps onResume here from
                           // restarting it.
                           AppPrefs.unsetCount = 1
                       }
                        mainActivity.openActivity(MeditationMusicActivity::class.java)
                        context.applyTransition()
                    }
                }

               5->{
                   val mainActivity = context as MainActivity
                   mainActivity.openActivity(RandomVersesActivity::class.java)
                   context.applyTransition()
               }
                6->{
                    val mainActivity = context as MainActivity
                    mainActivity.openActivity(FavriteActivity::class.java)
                    context.applyTransition()

                }

                7->{
                    val mainActivity = context as MainActivity
                    mainActivity.openActivity(RemindActivity::class.java)
                    context.applyTransition()

                }

                // Plays or pauses the shared player and updates the icon to match.
                8->{
                    val mainActivity = context as MainActivity

                    val player = MyAppApp.bgMusicPlayer
                    // A pending delayed start is dropped, so the toggle has the last word
                    mainActivity.musicStartHandler.removeCallbacksAndMessages(null)
                    // Toggles the shared player. unsetCount becomes 1 when paused and 0 when
                    // playing, and is copied to MUSIC_ONOFF, which setupMusicPlayer reads to
                    // decide on auto-start.
                    val st = if (player.isPlaying) {
                        player.pause()
                        AppPrefs.unsetCount = 1
                        R.drawable.music_mute
                    } else {
                        player.start()
                        AppPrefs.unsetCount = 0
                        R.drawable.icon_music
                    }

                    // The background drawable reflects the new state, and the tint is applied
                    // again so both icons look the same.
                    context.findViewById<ImageView>(R.id.iv_music_main).setBackgroundResource(st)
                    ImageViewCompat.setImageTintList(
                        mainActivity.findViewById<ImageView>(R.id.iv_music_main),
                        ColorStateList.valueOf(mainActivity.getColor(R.color.toolbarTintColor))
                    )
                    // Reads back the 0 or 1 just stored, so MUSIC_ONOFF always matches the state
                    // the toggle left.
                    val stopMusic = AppPrefs.unsetCount
                    AppPrefs.putInt("MUSIC_ONOFF", stopMusic)
                }

                9->{
                    (context as MainActivity).openFeedback()
                }
                10->{
                    AppContextHolder.shareApp(context as MainActivity)

                }
                11->{
                    AppContextHolder.shareApp(context as MainActivity)

                }
            }
        }
    }


    /**
     * Sets the shared player to 0.2 volume on both channels and the music stream before any start
     * is scheduled.
     */
    fun setupMusicPlayer() {
        val musicPlayer = MyAppApp.bgMusicPlayer
        musicPlayer.setVolume(0.2f, 0.2f)
        musicPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
        if (AppPrefs.getIntOrZero("MUSIC_ONOFF") == 0) {
            // The start runs 3000 ms later, and only when the stored MUSIC_ONOFF flag is 0; the
            // icon then shows the music on. onPause and the music toggle drop both.
            musicStartHandler.postDelayed(MediaStartRunnable.instance, 3000)
            // This second runnable flips the icon to match the delayed start. Both posts are
            // dropped by removeCallbacksAndMessages(null).
            musicStartHandler.postDelayed({
                findViewById<ImageView>(R.id.iv_music_main).setBackgroundResource(R.drawable.icon_music)
            }, 3000)
        }

        // Shows the current state right away. While a start is pending the player is not yet
        // playing, so the mute icon shows for about 3000 ms until the posted icon change runs.
        var st = if (musicPlayer.isPlaying) R.drawable.icon_music else R.drawable.music_mute
        this.findViewById<ImageView>(R.id.iv_music_main).setBackgroundResource(st)
        ImageViewCompat.setImageTintList(
            this.findViewById<ImageView>(R.id.iv_music_main),
            ColorStateList.valueOf(getColor(R.color.toolbarTintColor))
        )

    }

    /**
     * Registers the repeating alarm twice, both times with the same receiver and request code. The
     * stored RemindPrefs hour and minute are only logged; the two daily reminders use the fixed
     * argument pairs 8, 15 and 19, 30.
     */
    fun scheduleReminders() {
        scheduleAlarm(true)
        scheduleAlarm(true)

        val ins = RemindPrefs(applicationContext)
        Log.w("sbg_time", "_hour : ${ins.getHour()}")
        Log.w("sbg_time", "_min : ${ins.getMinute()}")

        ReminderNotifier.scheduleDailyReminder(
            this@MainActivity,
            AlarmReceiverHanderByDeveloper::class.java,
            8, 15
        )
        ReminderNotifier.scheduleDailyReminder(
            this@MainActivity,
            AlarmReceiverHanderByDeveloper::class.java,
            19, 30
        )
    }



    /**
     * Callers check SDK_INT before calling, because requestPermissions needs API 23. The dialog
     * cannot be cancelled, so OK is the only way out: it asks for the permission with
     * PERMISSION_REQUEST_CODE and then dismisses.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    fun showPermissionDialog() {
        val dialog = Dialog(
            this,
            android.R.style.Theme_DeviceDefault_Dialog_NoActionBar
        )
        dialog.setContentView(R.layout.permissionsdialog)
        dialog.setTitle(this.resources.getString(R.string.permission).toString())
        dialog.setCancelable(false)
        val btn: Button = dialog.findViewById(R.id.ok)
        btn.setOnClickListener {
            requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),PERMISSION_REQUEST_CODE
            )
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * One shared instance is posted each time. All it does is start the application's player, so
     * it has no state of its own.
     */
    class MediaStartRunnable private constructor() : Runnable {
        override fun run() {
            MyAppApp.bgMusicPlayer.start()
        }

        companion object {
            val instance: MediaStartRunnable = MediaStartRunnable()
        }
    }
}
