/*
 * Shows a digital picture book on a TV: it loads the book through the presenter, shows its pages
 * in a flip view, and plays each page's audio items one after another on a single MediaPlayer.
 * Control runs onCreate → loadBook → showBook → playPage → setAudioSource → prepareAsync, then
 * onPrepared starts the audio and onCompletion hands off to onAudioFinished. onAudioFinished plays
 * the page's next item, turns the page when auto mode is on, or opens the end panel with
 * recommended books after the last page. Three overlay panels (playback, mode, end) are driven by
 * D-pad keys and closed by a one-shot hide timer; pageIndex, retryCount, autoPlay and pageFinished
 * are shared by all of these paths.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivel.qinzi.tv.base.BaseActivity;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.m_base.common.logger.LogUtil;
import com.lanrivel.m_base.flip.FlipView;
import com.lanrivel.m_base.flip.OverFlipMode;
import com.lanrivel.m_base.utils.QrCodeUtils;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.adapter.BookRecommendAdapter;
import com.lanrivel.qinzi.tv.bean.BookRecommendBean;
import com.lanrivel.qinzi.tv.bean.book.NumberBookBean;
import com.lanrivel.qinzi.tv.bean.book.NumberBookItemBean;
import com.lanrivel.qinzi.tv.bean.book.NumberBookPagesBean;
import com.lanrivel.qinzi.tv.dialog.PlayerMenu;
import com.lanrivel.qinzi.tv.mvp.contract.BookContract;
import com.lanrivel.qinzi.tv.mvp.presenter.BookPresenter;
import com.lanrivel.qinzi.tv.util.ApiParams;
import com.lanrivel.qinzi.tv.util.FocusHelper;
import com.lanrivel.qinzi.tv.view.RecycleViewHorizontalCenter;
import com.lanrivel.qinzi.tv.view.adapter.FlipPageAdapter;
import com.open.tvwidget.bridge.RecyclerViewBridge;
import com.open.tvwidget.leanback.adapter.GeneralAdapter;
import com.open.tvwidget.leanback.mode.ListRowPresenter;
import com.open.tvwidget.leanback.recycle.GridLayoutManagerTV;
import com.open.tvwidget.leanback.recycle.RecyclerViewTV;
import com.open.tvwidget.view.MainUpView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NumberBookPlayerActivity extends BaseActivity implements MediaPlayer.OnCompletionListener,
    MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, View.OnClickListener, FlipView.OnFlipListener,
    FlipView.OnOverFlipListener, PlayerMenu.PlayerMenuListener, BookContract.View2, RecyclerViewTV.OnItemListener {
  /**
   * ID read from the intent extra; it is used for the detail request, the recommendation request
   * and the QR code text.
   */
  private String bookId;
  /**
   * Set in showBook from the loaded data; it is the path segment between the CDN base and each
   * audio file name, and it is passed to the page adapter.
   */
  private String digitalBookId;
  private TextView pageText, timeText;
  private Button modeButton;
  private ImageView qrCodeView, playButton, resetIcon, endResetButton;
  private FlipView flipView;
  private FlipPageAdapter pageAdapter;
  private MediaPlayer mediaPlayer;
  private PlayerMenu playerMenu;

  private final String imageBaseUrl = "http://img.bookhost.example/cms/bookDigital/";
  private final String cdnBaseUrl = "http://cdn.bookhost.example/cms/bookDigital/";
  private final String redirectUrlFormat = "https://wx.bookhost.example/redirect?code=001&id=%s&type=%d";
  private final String logTag = NumberBookPlayerActivity.class.getSimpleName();


  private RelativeLayout playbackPanel, modePanel, endPanel;
  /**
   * Replaced wholesale by showBook; its size bounds page turning and feeds the page labels.
   */
  private List<NumberBookPagesBean> pages = new ArrayList<>();
  /**
   * Zero-based current page, kept between 0 and pages.size() - 1 by turnPage and set back to 0 by
   * resetPlayback.
   */
  private int pageIndex = 0;
  /**
   * autoPlay is toggled by the mode button; pageFinished becomes true once the last audio item of
   * the current page completes and is cleared on every page change.
   */
  private boolean autoPlay = true, pageFinished = false;
  private Timer hideTimer;
  private HideTimerTask hideTask;
  /**
   * Tells HideTimerTask which panel to close: the playback panel when true, the mode panel when
   * false.
   */
  private boolean hidePlaybackPanel;
  private LinearLayout resetLayout;
  //Recommend book recycler view variables
  private MainUpView mainUpView;
  private RecyclerViewBridge effectBridge;
  private RecycleViewHorizontalCenter recyclerView;
  private List<BookRecommendBean.BookInfo> recommendBooks = new ArrayList<>(0);
  private GridLayoutManagerTV layoutManager;
  private BookRecommendAdapter mAdapter;
  private GeneralAdapter mWrapperAdapter;
  /**
   * Last recommendation item that received the focus effect, so onItemPreSelected can remove it
   * before focus moves.
   */
  private View focusedView;
  /**
   * Index of the audio item now playing within the current page; 0 is the page's first item.
   */
  private int retryCount = 0;

  /**
   * Hands the base class a BookPresenter; the rest of the activity casts the inherited presenter
   * to BookContract.Presenter.
   */
  @Override protected BasePresenter onCreatePresenter() {
    return createPresenter();
  }

  /**
   * Views must be found before the init methods dereference them, and the player must exist before
   * loadBook, because showBook calls playPage, which resets the player without a null check.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_number_book_detail);
    bookId = getIntent().getStringExtra("BOOK_ID");
    findViews();
    initRecyclerView();
    initListeners();
    initMediaPlayer();
    ((BookContract.Presenter) presenter).loadBook(ApiParams.bookDetail(bookId));
  }

  private void initListeners() {
    playerMenu = new PlayerMenu(this, this);
    flipView.setOnFlipListener(this);
    flipView.setPeekEnabled(false);
    flipView.setOverFlipMode(OverFlipMode.RUBBER_BAND);
    flipView.setOnOverFlipListener(this);

    // Swaps the reset icon between its focused and unfocused images as focus enters and leaves the
    // reset button.
    resetLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
          resetIcon.setImageResource(R.mipmap.evo_number_book_reset_focus);
        } else {
          resetIcon.setImageResource(R.mipmap.evo_number_book_reset_unfocus);
        }
      }
    });
    modeButton.setOnClickListener(this);
    resetLayout.setOnClickListener(this);
    endResetButton.setOnClickListener(this);
    recyclerView.setOnItemListener(this);
    // Picks the target screen by the book's digital flag; a digital book opens another instance of
    // this activity with the new BOOK_ID.
    recyclerView.setOnItemClickListener(new RecyclerViewTV.OnItemClickListener() {
      @Override public void onItemClick(RecyclerViewTV parent, View itemView, int position) {
        BookRecommendBean.BookInfo bookInfo = recommendBooks.get(position);
        if (bookInfo == null) {
          LogUtil.e(logTag, "bookInfo is null");
          return;
        }

        //判断书籍类型 是否是数字书籍
        Class clazz;
        String bookId = bookInfo.getId();
        if (bookInfo.getIsBookDigitar()) {
          clazz = NumberBookPlayerActivity.class;
        } else {
          clazz = BookDetailActivity.class;
        }
        Intent intent = new Intent(NumberBookPlayerActivity.this, clazz);
        intent.putExtra("BOOK_ID", bookId);
        startActivity(intent);
      }
    });
  }

  /**
   * One player is reused for every audio item; playPage resets it between items, and the three
   * listeners route prepared, completed and error events back into this activity.
   */
  private void initMediaPlayer() {
    mediaPlayer = new MediaPlayer();
    mediaPlayer.setAudioStreamType(android.media.AudioManager.STREAM_MUSIC);
    mediaPlayer.setOnPreparedListener(this);
    mediaPlayer.setOnCompletionListener(this);
    mediaPlayer.setOnErrorListener(this);
  }

  /**
   * Builds a single-row horizontal list; the BookRecommendAdapter is wrapped in a GeneralAdapter,
   * which isRecyclerBusy later reads back from the recycler view.
   */
  private void initRecyclerView() {
    mainUpView.setEffectBridge(new RecyclerViewBridge());
    effectBridge = (RecyclerViewBridge) mainUpView.getEffectBridge();

    layoutManager = new GridLayoutManagerTV(this, 1);
    layoutManager.setOrientation(GridLayoutManagerTV.HORIZONTAL);
    mAdapter = new BookRecommendAdapter(this, recommendBooks);
    mWrapperAdapter = new GeneralAdapter(mAdapter);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(mWrapperAdapter);
    recyclerView.setSelectedItemOffset(111, 111);
  }

  /**
   * Called from showBook, so recommendations are requested only after the book itself has loaded.
   */
  public void requestRecommendBooks() {
    ((BookContract.Presenter) presenter).loadRecommendBooks(ApiParams.recommendBooks(bookId, null));
  }

  private void findViews() {
    flipView = (FlipView) findViewById(R.id.id_number_book_flip);
    qrCodeView = (ImageView) findViewById(R.id.id_number_book_controller_code);
    timeText = (TextView) findViewById(R.id.id_number_book_controller_time);
    playbackPanel = (RelativeLayout) findViewById(R.id.id_number_book_controller_layout1);
    playButton = (ImageView) findViewById(R.id.id_number_book_controller_play);
    pageText = (TextView) findViewById(R.id.id_number_book_controller_page);

    modePanel = (RelativeLayout) findViewById(R.id.id_number_book_controller_layout2);
    modeButton = (Button) findViewById(R.id.id_number_book_controller_mode);
    resetLayout = (LinearLayout) findViewById(R.id.id_number_book_controller_reset);
    resetIcon = (ImageView) findViewById(R.id.id_number_book_controller_reset_icon);

    endPanel = (RelativeLayout) findViewById(R.id.id_number_book_controller_layout3);
    endResetButton = (ImageView) findViewById(R.id.id_number_book_controller_end_reset);
    recyclerView = (RecycleViewHorizontalCenter) findViewById(R.id.id_number_book_controller_end_recycle);
    mainUpView = (MainUpView) findViewById(R.id.mainUpView1);
  }

  protected BookContract.Presenter createPresenter() {
    return new BookPresenter(this);
  }

  /**
   * Only ACTION_DOWN is acted on. Left and right turn pages only while all three panels are
   * hidden; otherwise they fall through to normal focus movement. Down opens the mode panel unless
   * the end panel shows; with the end panel open it breaks out to the default handling at the
   * bottom. Center shows the playback panel and toggles audio while neither the mode nor the end
   * panel is visible.
   */
  @Override public boolean dispatchKeyEvent(KeyEvent event) {
    switch (event.getAction()) {
      // Keys are handled once per press; key-up events go to the default handling.
      case KeyEvent.ACTION_DOWN:
        switch (event.getKeyCode()) {
          case KeyEvent.KEYCODE_DPAD_RIGHT:
            if (playbackPanel.getVisibility() == View.GONE && modePanel.getVisibility() == View.GONE
                && endPanel.getVisibility() == View.GONE) {
              turnPage(false);
              return true;
            }
            return super.dispatchKeyEvent(event);
          case KeyEvent.KEYCODE_DPAD_LEFT:
            if (playbackPanel.getVisibility() == View.GONE && modePanel.getVisibility() == View.GONE
                && endPanel.getVisibility() == View.GONE) {
              turnPage(true);
              return true;
            }
            return super.dispatchKeyEvent(event);
          case KeyEvent.KEYCODE_DPAD_DOWN:
            if (endPanel.getVisibility() == View.GONE) {
              showPanel(2);
              startHideTimer(false);
              return true;
            }
            break;
          case KeyEvent.KEYCODE_DPAD_CENTER:
            if (modePanel.getVisibility() == View.GONE && endPanel.getVisibility() == View.GONE) {
              showPanel(1);
              togglePlayback();
              startHideTimer(true);
              return true;
            }
            return super.dispatchKeyEvent(event);
          default:
            return super.dispatchKeyEvent(event);
        }
    }
    return super.dispatchKeyEvent(event);
  }

  /**
   * The first back press closes an open playback or mode panel; when neither is open, including
   * when only the end panel shows, the player menu opens instead.
   */
  @Override public void onBackPressed() {
    if (playbackPanel.getVisibility() == View.VISIBLE || modePanel.getVisibility() == View.VISIBLE) {
      showPanel(-1);
      return;
    }
    playerMenu.show();
  }

  /**
   * Hides all panels first, so at most one is visible: 1 is playback, 2 is mode, 3 is end, and any
   * other value, such as -1, leaves all hidden. The mode panel moves focus to its button so it can
   * be operated by the D-pad.
   */
  private void showPanel(int i) {
    playbackPanel.setVisibility(View.GONE);
    modePanel.setVisibility(View.GONE);
    endPanel.setVisibility(View.GONE);
    switch (i) {
      case 1:
        playbackPanel.setVisibility(View.VISIBLE);
        break;
      case 2:
        modePanel.setVisibility(View.VISIBLE);
        modeButton.requestFocus();
        modeButton.requestFocusFromTouch();
        break;
      case 3:
        endPanel.setVisibility(View.VISIBLE);
        break;
    }
  }

  /**
   * Pausing sets the pause icon and starting sets the play icon; nothing happens when the player
   * has been released.
   */
  private void togglePlayback() {
    if (mediaPlayer != null) {
      if (mediaPlayer.isPlaying()) {
        mediaPlayer.pause();
        playButton.setImageResource(R.mipmap.evo_number_book_pause);
      } else {
        mediaPlayer.start();
        playButton.setImageResource(R.mipmap.evo_number_book_play);
      }
    }
  }

  @Override public void showError(String message) {
    showMessage(message, false);
  }

  @Override public void hideLoading() {
    dismissLoadingDialog();
  }

  @Override public void showRecommendError(String message) {

  }

  /**
   * pageIndex is not reset here, so playback starts at its current value, 0 on the first load; the
   * first audio item of that page plays, and the playback panel shows with its five-second hide
   * timer.
   */
  @Override public void showBook(NumberBookBean bean) {
    digitalBookId = bean.getData().getId();
    pages.clear();
    pages = bean.getData().getPages();
    pageAdapter = new FlipPageAdapter(this, bean.getData().getPages(), digitalBookId);
    flipView.setAdapter(pageAdapter);
    loadQrCode(bookId);
    playPage(pageIndex, 0);
    showPanel(1);
    startHideTimer(true);
    requestRecommendBooks();
  }

  /**
   * Replaces the list reference and hands the new list to the adapter; the click listener reads
   * recommendBooks by the same position, so both must stay in step.
   */
  @Override public void showRecommendBooks(BookRecommendBean bookRecommendBean) {
    if (bookRecommendBean == null) {
      LogUtil.e(logTag, "bookRecommendBean is null!");
      return;
    }
    recommendBooks.clear();
    recommendBooks = bookRecommendBean.getData().getBookInfoApiVos();
    mAdapter.setData(recommendBooks);
    mAdapter.notifyDataSetChanged();
  }

  @Override public void showLoading() {
  }

  @Override protected void onPause() {
    super.onPause();
  }

  /**
   * Stops only if playing, then releases the player and nulls it so later null checks skip it; the
   * menu is dismissed so it does not outlive the activity.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    if (mediaPlayer != null) {
      if (mediaPlayer.isPlaying()) {
        mediaPlayer.stop();
      }
      mediaPlayer.release();
      mediaPlayer = null;
    }
    if (playerMenu != null) {
      playerMenu.dismiss();
      playerMenu = null;
    }
  }

  /**
   * Starts as soon as asynchronous preparation ends, so every playPage call begins audio even if
   * playback was paused before.
   */
  @Override public void onPrepared(MediaPlayer mediaPlayer) {
    Log.d("dbg_test", "onPrepared: ");
    mediaPlayer.start();
  }

  @Override public void onCompletion(MediaPlayer mediaPlayer) {
    Log.d("dbg_test", "onCompletion: ");
    onAudioFinished();
  }

  /**
   * Returning false lets MediaPlayer go on to call the completion listener, so a failed item
   * advances through onAudioFinished like a finished one.
   */
  @Override public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
    Log.d("dbg_test", "onError: " + what + " - " + extra);
    return false;
  }

  /**
   * Looks up item audioIndex of the given page and joins the CDN base, digitalBookId and the
   * item's audio name; for example, ID "b7" and audio "p1.mp3" give the base followed by
   * "b7/p1.mp3". Returns true only when setDataSource succeeds, which needs the player in its idle
   * state, as playPage ensures by calling reset first.
   */
  private boolean setAudioSource(int pageIndex, int audioIndex) {
    NumberBookItemBean item = pageAdapter.getPageItems(pageIndex).get(audioIndex);

    String url = cdnBaseUrl + digitalBookId + "/" + item.getAudio();
    if (TextUtils.isEmpty(url)) return false;
    if (mediaPlayer != null) {
      try {
        Log.d("dbg_play", "setPlayAddress: " + url);
        mediaPlayer.setDataSource(url);
      } catch (IOException e) {
        e.printStackTrace();
        return false;
      }
      return true;
    }
    return false;
  }

  /**
   * Both labels show one-based page numbers; page index 2 of 10 pages gives "3/10". Reset puts the
   * player back to idle so a new source can be set, and prepareAsync runs only when the source was
   * set; otherwise the player stays idle and no completion follows.
   */
  private void playPage(final int pageIndex, int audioIndex) {
    pageText.setText("第" + (pageIndex + 1) + "/" + pages.size() + "页");
    timeText.setText((pageIndex + 1) + "/" + pages.size());
    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
      mediaPlayer.stop();
    }
    mediaPlayer.reset();
    if (setAudioSource(pageIndex, audioIndex)) {
      mediaPlayer.prepareAsync();
    }
  }

  /**
   * Resetting retryCount makes the new page start at its first audio item. The guard returns when
   * going left at page 0 or right at the last page; with 5 pages at index 4 going right, both
   * clauses are true, so nothing changes.
   */
  private void turnPage(boolean goLeft) {
    retryCount = 0;
    if ((!goLeft || pageIndex <= 0)
        && (goLeft || pageIndex >= pages.size() - 1)) {
      return;
    }
    pageIndex = goLeft ? (pageIndex - 1) : (pageIndex + 1);
    pageFinished = false;
    flipView.flipTo(pageIndex);
    playPage(pageIndex, 0);
  }


  /**
   * Both reset views share resetPlayback. Turning auto mode on when the current page has already
   * finished and is not the last turns the page at once, because no further completion event would
   * arrive to do it.
   */
  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.id_number_book_controller_reset:
      case R.id.id_number_book_controller_end_reset:
        resetPlayback();
        break;
      case R.id.id_number_book_controller_mode:
        if (autoPlay) {
          modeButton.setText("打开自动模式");
          autoPlay = false;
        } else {
          modeButton.setText("关闭自动模式");
          autoPlay = true;
          if (pageFinished && pageIndex != pages.size() - 1) {
            Toast.makeText(this, "自动播放", Toast.LENGTH_SHORT).show();
            turnPage(false);
          }
        }
        cancelHideTimer();
        modePanel.setVisibility(View.GONE);
        break;
    }
  }

  /**
   * Returns to page 0, item 0, and shows the playback panel with a fresh hide timer.
   */
  private void resetPlayback() {
    Log.d("dbg_click", "onClick: reset ");
    if (mediaPlayer.isPlaying()) {
      mediaPlayer.stop();
    }
    pageIndex = 0;
    retryCount = 0;
    pageFinished = false;
    flipView.flipTo(pageIndex);
    playPage(pageIndex, 0);
    cancelHideTimer();
    startHideTimer(true);
    showPanel(1);
  }

  @Override public void onFlippedToPage(FlipView flipView, int position, long id) {
    Log.d("dbg_flip", "onFlippedToPage: " + position + " - " + id);
  }

  @Override public void onOverFlip(FlipView flipView, OverFlipMode overFlipMode, boolean overFlipping, float distance,
      float velocity) {
    Log.d("dbg_flip", "onOverFlip: " + overFlipMode + " - " + overFlipping + " - " + distance + " - " + velocity);
  }

  /**
   * Removes the focus effect from the previous item, unless the list is busy, and marks the item
   * being left as unfocused.
   */
  @Override public void onItemPreSelected(RecyclerViewTV parent, View itemView, int position) {
    if (!isRecyclerBusy()) {
      effectBridge.setUnFocusView(focusedView);
    }
    FocusHelper.setItemFocused(itemView, false);
  }

  /**
   * Centres the newly selected item, applies the focus effect to it and remembers it in
   * focusedView.
   */
  @Override public void onItemSelected(RecyclerViewTV parent, View itemView, int position) {
    if (!isRecyclerBusy()) {
      recyclerView.smoothToCenter(position);
      effectBridge.setFocusView(itemView, 1.1f);
      focusedView = itemView;
      FocusHelper.setItemFocused(itemView, true);
    }
  }

  @Override public void onReviseFocusFollow(RecyclerViewTV parent, View itemView, int position) {
    if (!isRecyclerBusy()) {
      effectBridge.setFocusView(itemView, 1.1f);
      focusedView = itemView;
      FocusHelper.setItemFocused(itemView, true);
    }
  }

  /**
   * True when the wrapping GeneralAdapter's presenter is a ListRowPresenter; in that case the
   * focus-effect updates above are skipped.
   */
  private boolean isRecyclerBusy() {
    if (((GeneralAdapter) recyclerView.getAdapter()).getPresenter() instanceof ListRowPresenter) {
      return true;
    } else {
      return false;
    }
  }

  @Override public void onExit() {
    finish();
  }


  /**
   * Runs on the Timer's background thread, so the view change is posted to the UI thread; it then
   * cancels the timer, which makes each schedule fire once.
   */
  private class HideTimerTask extends TimerTask {
    @Override public void run() {
      runOnUiThread(new Runnable() {
        @Override public void run() {
          if (hidePlaybackPanel) {
            playbackPanel.setVisibility(View.GONE);
          } else {
            modePanel.setVisibility(View.GONE);
          }
          cancelHideTimer();
        }
      });
    }
  }

  /**
   * A cancelled Timer or TimerTask cannot be scheduled again, so any pending pair is cancelled and
   * new ones are built before scheduling the hide after 5000 ms.
   */
  public void startHideTimer(boolean hidePlaybackPanel) {
    this.hidePlaybackPanel = hidePlaybackPanel;
    cancelHideTimer();
    if (hideTimer == null) {
      hideTimer = new Timer();
    }
    if (hideTask == null) {
      hideTask = new HideTimerTask();
    }
    hideTimer.schedule(hideTask, 5000);
  }

  /**
   * Nulling both fields is what makes startHideTimer create a fresh timer and task next time.
   */
  public void cancelHideTimer() {
    if (hideTimer != null) {
      hideTimer.cancel();
      hideTimer = null;
    }
    if (hideTask != null) {
      hideTask.cancel();
      hideTask = null;
    }
  }

  /**
   * For a page with 3 items, completions of items 0 and 1 raise retryCount to 1 and then 2 and
   * play those items; completion of item 2 marks the page finished. A finished page before the
   * last one turns only in auto mode, and the last page opens the end panel with focus on its
   * reset button.
   */
  private void onAudioFinished() {
    Log.d("dbg_play", "onCompletion: " + pageIndex + " - " + pages.size());
    if (!isLastAudio(pageIndex, retryCount)) {
      retryCount += 1;
      playPage(pageIndex, retryCount);
      return;
    }
    pageFinished = true;
    if (pageIndex < pages.size() - 1) {
      if (autoPlay) {
        turnPage(false);
      }
    } else {
      showPanel(3);
      endResetButton.requestFocus();
      endResetButton.requestFocusFromTouch();
      Toast.makeText(NumberBookPlayerActivity.this, "观看完毕", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * True when the given index equals the page's last item index, the page's item count minus one.
   */
  private boolean isLastAudio(int pageIndex, int retryCount) {
    return pageAdapter.getPageItems(pageIndex).size() - 1 == retryCount;
  }

  /**
   * Encodes the redirect template filled with bookId and a fixed type value into a bitmap shown in
   * the playback panel.
   */
  private void loadQrCode(String bookId) {
    Bitmap bitmap = QrCodeUtils.createQrCode(String.format(redirectUrlFormat, bookId, 3), -1, 380);
    qrCodeView.setImageBitmap(bitmap);
  }
}
