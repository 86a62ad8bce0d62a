package app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AppContextHolder;
import app.prefs.AppPrefs;
import app.reader.actions.BookmarkClickListener;
import app.util.CommonUtils;

import com.dalravik.bible.book.urdu_asv.R;
import com.dalravik.bible.book.urdu_asv.ui.ReadVersesActivity;

import java.util.ArrayList;

import unnamed.VerseActionClickListener;

/**
 * Adapter for verse rows built from parallel lists indexed by adapter position. verses sets the
 * item count, so chapter_position, chapter_id, chapter_num and renk must each be at least that
 * long and hold integer strings. A null list or entry throws NullPointerException, and a
 * non-numeric entry throws NumberFormatException.
 */
public final class ChapterAdapter2 extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<String> chapter_id;
    public ChapterClickListener listener;
    public ArrayList<String> chapter_num;
    public ArrayList<String> chapter_position;
    public ArrayList<String> renk;
    public ArrayList<String> verses;

    public interface ChapterClickListener {
    }

    /**
     * Caches the views of one list_content_chapter_adapter row. Every lookup must match that
     * layout, or the field stays null and binding throws.
     */
    public static final class ChapterViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout chapterLayout;
        public TextView chapterNumText;
        public LinearLayout copyTextLayout;
        public LinearLayout copyViewLayout;
        public TextView chapterTitleText;
        public ImageView favouriteIcon;
        public ViewGroup itemCard;
        public View rootView;
        public LinearLayout sharePickerLayout;
        public LinearLayout shareLayout;
        public TextView verseText;

        public ChapterViewHolder(View view) {
            super(view);
            // The view is inflated without attaching to a parent, so at this point getRootView()
            // returns the inflated row itself.
            View rootView = view.getRootView();
            this.rootView = rootView;
            TextView textView = (TextView) rootView.findViewById(R.id.bt_chapter_content);
            this.verseText = textView;
            textView = (TextView) this.rootView.findViewById(R.id.chapter_id);
            this.chapterNumText = textView;
            RelativeLayout relativeLayout = (RelativeLayout) this.rootView.findViewById(R.id.view_chapter);
            this.chapterLayout = relativeLayout;
            CardView cardView = (CardView) this.rootView.findViewById(R.id.ll_adapter_iem_view);
            this.itemCard = cardView;
            // the "more" icon is looked up but not kept
            ImageView imageView = (ImageView) this.rootView.findViewById(R.id.iv_more);
            LinearLayout linearLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_copy_text);
            this.copyTextLayout = linearLayout;
            linearLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_copy_view);
            this.copyViewLayout = linearLayout;
            linearLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_spicker_view);
            this.sharePickerLayout = linearLayout;
            linearLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_share_view);
            this.shareLayout = linearLayout;
            ImageView imageView2 = (ImageView) this.rootView.findViewById(R.id.iv_favourite_view);
            this.favouriteIcon = imageView2;
            textView = (TextView) this.rootView.findViewById(R.id.chapter_title_name);
            this.chapterTitleText = textView;
        }
    }

    /**
     * Each position gets its own view type, so RecyclerView only reuses a holder for the same
     * position and never rebinds it to a different row.
     */
    @Override
    public int getItemViewType(int i) {
        return i;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Kept for binding. onBindViewHolder throws if no holder has been created yet, because
        // context is still null.
        this.context = viewGroup.getContext();
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.list_content_chapter_adapter, viewGroup, false);
        return new ChapterViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ChapterViewHolder chapterViewHolder = (ChapterViewHolder) viewHolder;
        TextView textView = chapterViewHolder.verseText;
        if (textView != null) {
            textView.setTextSize((float) AppPrefs.getChapterContentSize(AppPrefs.chapterContentSizeKey));
        }
        // A null entry in verses is shown as the text "null", because String.valueOf is given a
        // null reference.
        chapterViewHolder.verseText.setText(String.valueOf(this.verses != null ? (String) this.verses.get(i) : null));
        ArrayList<String> arrayList = this.chapter_position;
        String positionStr = arrayList != null ? arrayList.get(i) : null;
        if (positionStr == null) {
            throw new NullPointerException();
        }
        // Throws NumberFormatException for non-numeric text.
        int parseInt = Integer.parseInt(positionStr);
        // a position of 0 shows the row as a title
        if (parseInt == 0) {
            // 8 is View.GONE and 0 is View.VISIBLE.
            chapterViewHolder.chapterNumText.setVisibility(8);
            chapterViewHolder.chapterTitleText.setVisibility(0);
            chapterViewHolder.chapterLayout.setVisibility(8);
            TextView textView2 = chapterViewHolder.chapterTitleText;
            ArrayList<String> arrayList2 = this.verses;
            textView2.setText(String.valueOf(arrayList2 != null ? (String) arrayList2.get(i) : null));
        } else {
            chapterViewHolder.chapterTitleText.setVisibility(8);
            chapterViewHolder.chapterLayout.setVisibility(0);
            chapterViewHolder.chapterNumText.setVisibility(0);
        }
        // Set on title rows too, where the number view stays hidden.
        chapterViewHolder.chapterNumText.setText(String.valueOf(parseInt));
        chapterViewHolder.copyTextLayout.setVisibility(0);
        ChapterClickListener chapterClickListener = this.listener;
        // Click handlers are attached only while a listener is set. Without one, the row's buttons
        // keep whatever handlers they already had.
        if (chapterClickListener != null) {
            ArrayList<String> chapterIds = this.chapter_id;
            String chapterIdStr = chapterIds != null ? chapterIds.get(i) : null;
            if (chapterIdStr == null) {
                throw new NullPointerException();
            }
            int chapterIdValue = Integer.parseInt(chapterIdStr);
            ArrayList<String> chapterNums = this.chapter_num;
            String chapterNumStr = chapterNums != null ? chapterNums.get(i) : null;
            if (chapterNumStr == null) {
                throw new NullPointerException();
            }
            int chapterNumValue = Integer.parseInt(chapterNumStr);
            ArrayList<String> chapterPositions = this.chapter_position;
            String chapterPositionStr = chapterPositions != null ? chapterPositions.get(i) : null;
            if (chapterPositionStr == null) {
                throw new NullPointerException();
            }
            int chapterPositionValue = Integer.parseInt(chapterPositionStr);
            ArrayList<String> renks = this.renk;
            String renkStr = renks != null ? renks.get(i) : null;
            if (renkStr == null) {
                throw new NullPointerException();
            }
            int renkValue = Integer.parseInt(renkStr);
            String valueOf2 = String.valueOf(this.verses != null ? (String) this.verses.get(i) : null);
            LinearLayout linearLayout = chapterViewHolder.copyViewLayout;
            LinearLayout linearLayout2 = chapterViewHolder.sharePickerLayout;
            LinearLayout linearLayout3 = chapterViewHolder.shareLayout;
            ImageView imageView = chapterViewHolder.favouriteIcon;
            ViewGroup viewGroup = chapterViewHolder.itemCard;
            // The listener must be a ReadVersesActivity.ReaderHost, or this cast throws
            // ClassCastException.
            ReadVersesActivity.ReaderHost handler = (ReadVersesActivity.ReaderHost) chapterClickListener;
            // The first argument is the action code passed to the handler: 0 for copy, 1 for the
            // share picker, 2 for share and 3 for the whole card. Each handler also gets this
            // row's verse text.
            linearLayout.setOnClickListener(new VerseActionClickListener(0, handler, valueOf2));
            linearLayout2.setOnClickListener(new VerseActionClickListener(1, handler, valueOf2));
            // Arguments go in this order: id, position, renk, then chapter number.
            imageView.setOnClickListener(new BookmarkClickListener(handler, chapterIdValue, chapterPositionValue, renkValue, chapterNumValue));
            linearLayout3.setOnClickListener(new VerseActionClickListener(2, handler, valueOf2));
            viewGroup.setOnClickListener(new VerseActionClickListener(3, handler, valueOf2));
        }
        // Styling reads the static AppContextHolder.activity, so it must be set before any row
        // binds.
        Resources resources = AppContextHolder.activity.getResources();
        String fontFamily = AppPrefs.getFontFamily(AppPrefs.defaultFontName);
        // The stored font name is looked up as a "font" resource of the app package. It must match
        // an existing font resource file name.
        Typeface font = ResourcesCompat.getFont(AppContextHolder.activity, resources.getIdentifier(fontFamily, "font", AppContextHolder.activity.getPackageName()));
        TextView textView4 = chapterViewHolder.verseText;
        textView4.setTypeface(font);
        String modeStr = AppPrefs.getDayMode(AppPrefs.defaultDayMode);
        // Only the exact string "DayMode" selects day colours. Any other stored value, including
        // an unknown one, falls through to night styling.
        if (modeStr.contentEquals("DayMode")) {
            chapterViewHolder.chapterLayout.setBackgroundResource(R.drawable.home_ract_bt_bg_day);
            textView4 = chapterViewHolder.verseText;
            Context context = this.context;
            if (context == null) {
                throw new NullPointerException();
            }
            textView4.setTextColor(ContextCompat.getColor(context, R.color.dayTextColor));
            // A row rebound from night mode loses the night title and favourite image styling
            chapterViewHolder.chapterTitleText.setBackground(null);
            chapterViewHolder.chapterTitleText.setTextColor(ContextCompat.getColor(context, R.color.dayTextColor));
            chapterViewHolder.favouriteIcon.setImageTintList(null);
            CommonUtils.applyTintFromResource(AppContextHolder.activity, "InitBaseActivity.activity", R.color.dayIconBGColor, chapterViewHolder.shareLayout);
            CommonUtils.applyTintFromResource(AppContextHolder.activity, "InitBaseActivity.activity", R.color.dayIconBGColor, chapterViewHolder.copyViewLayout);
            CommonUtils.applyTintFromResource(AppContextHolder.activity, "InitBaseActivity.activity", R.color.dayIconBGColor, chapterViewHolder.sharePickerLayout);
            ImageView imageView2 = chapterViewHolder.favouriteIcon;
            imageView2.setBackgroundTintList(AppContextHolder.activity.getResources().getColorStateList(R.color.dayIconBGColor));
            Drawable background = chapterViewHolder.chapterNumText.getBackground();
            Context context2 = this.context;
            if (context2 == null) {
                throw new NullPointerException();
            }
            background.setColorFilter(context2.getResources().getColor(R.color.dayIconBGColor), PorterDuff.Mode.SRC_ATOP);
            textView = chapterViewHolder.chapterNumText;
            Context context3 = this.context;
            if (context3 == null) {
                throw new NullPointerException();
            }
            textView.setTextColor(context3.getResources().getColor(R.color.dayTextColor));
        } else {
            chapterViewHolder.chapterLayout.setBackgroundResource(R.drawable.home_ract_bt_bg_night);
            textView4 = chapterViewHolder.verseText;
            Context context4 = this.context;
            if (context4 == null) {
                throw new NullPointerException();
            }
            textView4.setTextColor(ContextCompat.getColor(context4, R.color.nightTextColor));
            chapterViewHolder.chapterTitleText.setBackgroundResource(R.drawable.home_ract_bt_bg_night);
            TextView textView5 = chapterViewHolder.chapterTitleText;
            Context context5 = this.context;
            if (context5 == null) {
                throw new NullPointerException();
            }
            textView5.setTextColor(ContextCompat.getColor(context5, R.color.nightTextColor));
            CommonUtils.applyTintFromResource(AppContextHolder.activity, "InitBaseActivity.activity", R.color.nightBGColor, chapterViewHolder.shareLayout);
            CommonUtils.applyTintFromResource(AppContextHolder.activity, "InitBaseActivity.activity", R.color.nightBGColor, chapterViewHolder.copyViewLayout);
            CommonUtils.applyTintFromResource(AppContextHolder.activity, "InitBaseActivity.activity", R.color.nightBGColor, chapterViewHolder.sharePickerLayout);
            ImageView imageView3 = chapterViewHolder.favouriteIcon;
            imageView3.setBackgroundTintList(AppContextHolder.activity.getResources().getColorStateList(R.color.nightBGColor));
            imageView3 = chapterViewHolder.favouriteIcon;
            imageView3.setImageTintList(AppContextHolder.activity.getResources().getColorStateList(R.color.theme_pink));
            Drawable background2 = chapterViewHolder.chapterNumText.getBackground();
            Context context6 = this.context;
            if (context6 == null) {
                throw new NullPointerException();
            }
            background2.setColorFilter(context6.getResources().getColor(R.color.nightBGColor), PorterDuff.Mode.SRC_ATOP);
            textView = chapterViewHolder.chapterNumText;
            Context context7 = this.context;
            if (context7 == null) {
                throw new NullPointerException();
            }
            textView.setTextColor(context7.getResources().getColor(R.color.theme_pink));
        }
    }

    @Override
    public int getItemCount() {
        // verses must be set before the adapter is attached, because a null list throws here
        // instead of reporting zero items.
        ArrayList<String> arrayList = this.verses;
        if (arrayList != null) {
            return arrayList.size();
        }
        throw new NullPointerException();
    }
}
