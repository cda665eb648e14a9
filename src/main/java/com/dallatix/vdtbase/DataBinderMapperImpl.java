/*
 * Turns a layout identifier plus an inflated root view into the matching binding object for 50
 * layouts, and answers the reverse and auxiliary lookups that the Data Binding framework asks of a
 * mapper. A call to getDataBinder first turns the R.layout value into a dense internal code from 1
 * to 50 through INTERNAL_LAYOUT_ID_LOOKUP, then switches on that code and only builds the binding
 * if the view's tag equals the expected layout tag string. getLayoutId goes the other way, from
 * such a tag string back to the R.layout value, through InnerLayoutIdLookup. convertBrIdToString
 * reads InnerBrLookup, and collectDependencies hands back two further mappers. All lookup tables
 * are static, are filled once in static initialisers, and are only read by the methods, so no call
 * order is required.
 */
package com.dallatix.vdtbase;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatix.vdtbase.databinding.ActivityDiscoverFullscreenBindingImpl;
import com.dallatix.vdtbase.databinding.ActivityDiscoverIntroBindingImpl;
import com.dallatix.vdtbase.databinding.ActivityExtraBindingImpl;
import com.dallatix.vdtbase.databinding.ActivityFavoritesBindingImpl;
import com.dallatix.vdtbase.databinding.ActivityFeedBindingImpl;
import com.dallatix.vdtbase.databinding.ActivityGalleryFullscreenBindingImpl;
import com.dallatix.vdtbase.databinding.ActivityIntroBindingImpl;
import com.dallatix.vdtbase.databinding.ActivityIntroScratchBindingImpl;
import com.dallatix.vdtbase.databinding.ActivityMainBindingImpl;
import com.dallatix.vdtbase.databinding.ActivityPathBindingImpl;
import com.dallatix.vdtbase.databinding.ActivityPoiBindingImpl;
import com.dallatix.vdtbase.databinding.ActivityQuizBindingImpl;
import com.dallatix.vdtbase.databinding.ActivityRankingBindingImpl;
import com.dallatix.vdtbase.databinding.ActivityRewardBindingImpl;
import com.dallatix.vdtbase.databinding.ActivityScratchFullscreenBindingImpl;
import com.dallatix.vdtbase.databinding.ActivityVideoBindingImpl;
import com.dallatix.vdtbase.databinding.BottomPathSheetBindingImpl;
import com.dallatix.vdtbase.databinding.BottomRewardSheetBindingImpl;
import com.dallatix.vdtbase.databinding.ExtraCustomContentBindingImpl;
import com.dallatix.vdtbase.databinding.FabBindingImpl;
import com.dallatix.vdtbase.databinding.FragmentAlertBindingImpl;
import com.dallatix.vdtbase.databinding.FragmentPlaylistBindingImpl;
import com.dallatix.vdtbase.databinding.FragmentPoiBindingImpl;
import com.dallatix.vdtbase.databinding.FragmentQrBindingImpl;
import com.dallatix.vdtbase.databinding.FragmentQuizBindingImpl;
import com.dallatix.vdtbase.databinding.HeaderContentBindingImpl;
import com.dallatix.vdtbase.databinding.ItemCarouselPhotoBindingImpl;
import com.dallatix.vdtbase.databinding.ItemCategoryBindingImpl;
import com.dallatix.vdtbase.databinding.ItemExtraHighlightsBindingImpl;
import com.dallatix.vdtbase.databinding.ItemExtraOtherBindingImpl;
import com.dallatix.vdtbase.databinding.ItemExtraPathBindingImpl;
import com.dallatix.vdtbase.databinding.ItemFavoritesBindingImpl;
import com.dallatix.vdtbase.databinding.ItemFeedBindingImpl;
import com.dallatix.vdtbase.databinding.ItemIntroBindingImpl;
import com.dallatix.vdtbase.databinding.ItemLanguageBindingImpl;
import com.dallatix.vdtbase.databinding.ItemMainBoxedBindingImpl;
import com.dallatix.vdtbase.databinding.ItemMainCarouselBindingImpl;
import com.dallatix.vdtbase.databinding.ItemMainCimeliBindingImpl;
import com.dallatix.vdtbase.databinding.ItemMainCircularBindingImpl;
import com.dallatix.vdtbase.databinding.ItemMainPanoramaBindingImpl;
import com.dallatix.vdtbase.databinding.ItemMainPathBindingImpl;
import com.dallatix.vdtbase.databinding.ItemMainPreviewBindingImpl;
import com.dallatix.vdtbase.databinding.ItemMainSecondaryBindingImpl;
import com.dallatix.vdtbase.databinding.ItemPanoramasBindingImpl;
import com.dallatix.vdtbase.databinding.ItemPlaylistBindingImpl;
import com.dallatix.vdtbase.databinding.ItemPoiBindingImpl;
import com.dallatix.vdtbase.databinding.ItemQuizAnswerButtonBindingImpl;
import com.dallatix.vdtbase.databinding.ItemQuizQuestionBindingImpl;
import com.dallatix.vdtbase.databinding.ItemRankingBindingImpl;
import com.dallatix.vdtbase.databinding.PathHeaderContentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Answers layout and binding queries for this package only; anything it returns null or 0 for is
 * left to other mappers, two of which it names in collectDependencies. Adding or renaming a layout
 * means keeping four places in step: a LAYOUT_ constant, its INTERNAL_LAYOUT_ID_LOOKUP entry, a
 * switch case in getDataBinder, and the tag entry in InnerLayoutIdLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal layout codes are numbered densely from 1 upward, one per layout, in alphabetical
   * order of layout name. The numbering must start at 1, not 0, because getDataBinder treats a
   * lookup result of 0 as "layout not handled here" and returns null straight away. A code of 0
   * would make its layout unreachable.
   */
  private static final int LAYOUT_ACTIVITYDISCOVERFULLSCREEN = 1;

  private static final int LAYOUT_ACTIVITYDISCOVERINTRO = 2;

  private static final int LAYOUT_ACTIVITYEXTRA = 3;

  private static final int LAYOUT_ACTIVITYFAVORITES = 4;

  private static final int LAYOUT_ACTIVITYFEED = 5;

  private static final int LAYOUT_ACTIVITYGALLERYFULLSCREEN = 6;

  private static final int LAYOUT_ACTIVITYINTRO = 7;

  private static final int LAYOUT_ACTIVITYINTROSCRATCH = 8;

  private static final int LAYOUT_ACTIVITYMAIN = 9;

  private static final int LAYOUT_ACTIVITYPATH = 10;

  private static final int LAYOUT_ACTIVITYPOI = 11;

  private static final int LAYOUT_ACTIVITYQUIZ = 12;

  private static final int LAYOUT_ACTIVITYRANKING = 13;

  private static final int LAYOUT_ACTIVITYREWARD = 14;

  private static final int LAYOUT_ACTIVITYSCRATCHFULLSCREEN = 15;

  private static final int LAYOUT_ACTIVITYVIDEO = 16;

  /**
   * From here the codes carry on the same sequence for sheet, fragment, header and item layouts,
   * up to 50 for path_header_content. No gaps or repeats are allowed, because each code must
   * select exactly one case in the switch.
   */
  private static final int LAYOUT_BOTTOMPATHSHEET = 17;

  private static final int LAYOUT_BOTTOMREWARDSHEET = 18;

  private static final int LAYOUT_EXTRACUSTOMCONTENT = 19;

  private static final int LAYOUT_FAB = 20;

  private static final int LAYOUT_FRAGMENTALERT = 21;

  private static final int LAYOUT_FRAGMENTPLAYLIST = 22;

  private static final int LAYOUT_FRAGMENTPOI = 23;

  private static final int LAYOUT_FRAGMENTQR = 24;

  private static final int LAYOUT_FRAGMENTQUIZ = 25;

  private static final int LAYOUT_HEADERCONTENT = 26;

  private static final int LAYOUT_ITEMCAROUSELPHOTO = 27;

  private static final int LAYOUT_ITEMCATEGORY = 28;

  private static final int LAYOUT_ITEMEXTRAHIGHLIGHTS = 29;

  private static final int LAYOUT_ITEMEXTRAOTHER = 30;

  private static final int LAYOUT_ITEMEXTRAPATH = 31;

  private static final int LAYOUT_ITEMFAVORITES = 32;

  private static final int LAYOUT_ITEMFEED = 33;

  private static final int LAYOUT_ITEMINTRO = 34;

  private static final int LAYOUT_ITEMLANGUAGE = 35;

  private static final int LAYOUT_ITEMMAINBOXED = 36;

  private static final int LAYOUT_ITEMMAINCAROUSEL = 37;

  private static final int LAYOUT_ITEMMAINCIMELI = 38;

  private static final int LAYOUT_ITEMMAINCIRCULAR = 39;

  private static final int LAYOUT_ITEMMAINPANORAMA = 40;

  private static final int LAYOUT_ITEMMAINPATH = 41;

  private static final int LAYOUT_ITEMMAINPREVIEW = 42;

  private static final int LAYOUT_ITEMMAINSECONDARY = 43;

  private static final int LAYOUT_ITEMPANORAMAS = 44;

  private static final int LAYOUT_ITEMPLAYLIST = 45;

  private static final int LAYOUT_ITEMPOI = 46;

  private static final int LAYOUT_ITEMQUIZANSWERBUTTON = 47;

  private static final int LAYOUT_ITEMQUIZQUESTION = 48;

  private static final int LAYOUT_ITEMRANKING = 49;

  private static final int LAYOUT_PATHHEADERCONTENT = 50;

  /**
   * Translates an R.layout value, which is an arbitrary int, into the small internal code that the
   * switch in getDataBinder can use. SparseIntArray.get returns 0 for a key that was never put,
   * and that 0 is the "not ours" signal tested by the callers. The capacity of 50 matches the
   * number of entries added below, so the array does not grow while being filled.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(50);

  static {
    // Runs once when the class is initialised, before either getDataBinder overload can read the
    // table. Each line pairs one R.layout value with the constant of the same name. If a line is
    // missing, that layout's lookup yields 0 and its binding is never built, even though its
    // switch case still exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_discover_fullscreen, LAYOUT_ACTIVITYDISCOVERFULLSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_discover_intro, LAYOUT_ACTIVITYDISCOVERINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_extra, LAYOUT_ACTIVITYEXTRA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_favorites, LAYOUT_ACTIVITYFAVORITES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feed, LAYOUT_ACTIVITYFEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gallery_fullscreen, LAYOUT_ACTIVITYGALLERYFULLSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_intro, LAYOUT_ACTIVITYINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_intro_scratch, LAYOUT_ACTIVITYINTROSCRATCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_path, LAYOUT_ACTIVITYPATH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_poi, LAYOUT_ACTIVITYPOI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_quiz, LAYOUT_ACTIVITYQUIZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ranking, LAYOUT_ACTIVITYRANKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reward, LAYOUT_ACTIVITYREWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scratch_fullscreen, LAYOUT_ACTIVITYSCRATCHFULLSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video, LAYOUT_ACTIVITYVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_path_sheet, LAYOUT_BOTTOMPATHSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_reward_sheet, LAYOUT_BOTTOMREWARDSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.extra_custom_content, LAYOUT_EXTRACUSTOMCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fab, LAYOUT_FAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_alert, LAYOUT_FRAGMENTALERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_playlist, LAYOUT_FRAGMENTPLAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_poi, LAYOUT_FRAGMENTPOI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_qr, LAYOUT_FRAGMENTQR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_quiz, LAYOUT_FRAGMENTQUIZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_content, LAYOUT_HEADERCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_carousel_photo, LAYOUT_ITEMCAROUSELPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_category, LAYOUT_ITEMCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_extra_highlights, LAYOUT_ITEMEXTRAHIGHLIGHTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_extra_other, LAYOUT_ITEMEXTRAOTHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_extra_path, LAYOUT_ITEMEXTRAPATH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_favorites, LAYOUT_ITEMFAVORITES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_feed, LAYOUT_ITEMFEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_intro, LAYOUT_ITEMINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_language, LAYOUT_ITEMLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_boxed, LAYOUT_ITEMMAINBOXED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_carousel, LAYOUT_ITEMMAINCAROUSEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_cimeli, LAYOUT_ITEMMAINCIMELI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_circular, LAYOUT_ITEMMAINCIRCULAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_panorama, LAYOUT_ITEMMAINPANORAMA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_path, LAYOUT_ITEMMAINPATH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_preview, LAYOUT_ITEMMAINPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_secondary, LAYOUT_ITEMMAINSECONDARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_panoramas, LAYOUT_ITEMPANORAMAS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_playlist, LAYOUT_ITEMPLAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_poi, LAYOUT_ITEMPOI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_quiz_answer_button, LAYOUT_ITEMQUIZANSWERBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_quiz_question, LAYOUT_ITEMQUIZQUESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ranking, LAYOUT_ITEMRANKING);
    // The last of the 50 pairs. Its code, 50, is also the highest value the switch in
    // getDataBinder handles.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.path_header_content, LAYOUT_PATHHEADERCONTENT);
  }

  /**
   * Builds the binding for a single root view. The method looks up the internal code for layoutId,
   * then checks the root view's tag against the exact string expected for that layout, and only
   * then constructs the binding class with the given component and view. For a layout registered
   * here the result is either a new binding or an exception. Each of the 50 cases returns or
   * throws, so a registered layout with a bad tag can never come back as null. Null only means the
   * layout is unknown to this mapper.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Worked example: passing R.layout.activity_main gives 9, the value of LAYOUT_ACTIVITYMAIN. An
    // int that was never registered gives the SparseIntArray default of 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Layouts not registered here skip all tag checks and fall through to the final return null.
    // This leaves the caller free to try another mapper, without the view's tag being inspected at
    // all.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong to this mapper. A registered
      // layout whose root view carries no tag is treated as a hard error rather than a miss, with
      // a RuntimeException instead of a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case has the same shape: an exact string comparison against the layout's tag, a
      // constructor call on success, and an IllegalArgumentException that quotes the received tag
      // on failure. New layouts must follow the same shape so that the "return or throw" rule
      // holds.
      switch(localizedLayoutId) {
        // Code 1. The view must be tagged exactly layout/activity_discover_fullscreen_0. Any other
        // value, including a tag of another type whose text looks the same, reaches the throw
        // below.
        case  LAYOUT_ACTIVITYDISCOVERFULLSCREEN: {
          // The comparison is written as constant.equals(tag), so it works for any tag object. A
          // non-String tag simply fails the match instead of causing a cast error.
          if ("layout/activity_discover_fullscreen_0".equals(tag)) {
            return new ActivityDiscoverFullscreenBindingImpl(component, view);
          }
          // The message names the expected layout and includes the actual tag. A mismatch, such as
          // a view inflated from a different layout, can then be traced from the exception text
          // alone.
          throw new IllegalArgumentException("The tag for activity_discover_fullscreen is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDISCOVERINTRO: {
          if ("layout/activity_discover_intro_0".equals(tag)) {
            return new ActivityDiscoverIntroBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_discover_intro is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEXTRA: {
          if ("layout/activity_extra_0".equals(tag)) {
            return new ActivityExtraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_extra is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFAVORITES: {
          if ("layout/activity_favorites_0".equals(tag)) {
            return new ActivityFavoritesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_favorites is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEED: {
          if ("layout/activity_feed_0".equals(tag)) {
            return new ActivityFeedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feed is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGALLERYFULLSCREEN: {
          if ("layout/activity_gallery_fullscreen_0".equals(tag)) {
            return new ActivityGalleryFullscreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gallery_fullscreen is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINTRO: {
          if ("layout/activity_intro_0".equals(tag)) {
            return new ActivityIntroBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_intro is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINTROSCRATCH: {
          if ("layout/activity_intro_scratch_0".equals(tag)) {
            return new ActivityIntroScratchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_intro_scratch is invalid. Received: " + tag);
        }
        // Code 9, the case reached in the worked example above. The tag layout/activity_main_0
        // yields an ActivityMainBindingImpl built with the caller's component and view.
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPATH: {
          if ("layout/activity_path_0".equals(tag)) {
            return new ActivityPathBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_path is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPOI: {
          if ("layout/activity_poi_0".equals(tag)) {
            return new ActivityPoiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_poi is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQUIZ: {
          if ("layout/activity_quiz_0".equals(tag)) {
            return new ActivityQuizBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_quiz is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRANKING: {
          if ("layout/activity_ranking_0".equals(tag)) {
            return new ActivityRankingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ranking is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREWARD: {
          if ("layout/activity_reward_0".equals(tag)) {
            return new ActivityRewardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_reward is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCRATCHFULLSCREEN: {
          if ("layout/activity_scratch_fullscreen_0".equals(tag)) {
            return new ActivityScratchFullscreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scratch_fullscreen is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEO: {
          if ("layout/activity_video_0".equals(tag)) {
            return new ActivityVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMPATHSHEET: {
          if ("layout/bottom_path_sheet_0".equals(tag)) {
            return new BottomPathSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_path_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMREWARDSHEET: {
          if ("layout/bottom_reward_sheet_0".equals(tag)) {
            return new BottomRewardSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_reward_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_EXTRACUSTOMCONTENT: {
          if ("layout/extra_custom_content_0".equals(tag)) {
            return new ExtraCustomContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for extra_custom_content is invalid. Received: " + tag);
        }
        // Code 20. A short layout name follows the same tag pattern: the name fab becomes the tag
        // layout/fab_0.
        case  LAYOUT_FAB: {
          if ("layout/fab_0".equals(tag)) {
            return new FabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fab is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALERT: {
          if ("layout/fragment_alert_0".equals(tag)) {
            return new FragmentAlertBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_alert is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLAYLIST: {
          if ("layout/fragment_playlist_0".equals(tag)) {
            return new FragmentPlaylistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_playlist is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPOI: {
          if ("layout/fragment_poi_0".equals(tag)) {
            return new FragmentPoiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_poi is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQR: {
          if ("layout/fragment_qr_0".equals(tag)) {
            return new FragmentQrBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_qr is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQUIZ: {
          if ("layout/fragment_quiz_0".equals(tag)) {
            return new FragmentQuizBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_quiz is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERCONTENT: {
          if ("layout/header_content_0".equals(tag)) {
            return new HeaderContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCAROUSELPHOTO: {
          if ("layout/item_carousel_photo_0".equals(tag)) {
            return new ItemCarouselPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_carousel_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCATEGORY: {
          if ("layout/item_category_0".equals(tag)) {
            return new ItemCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_category is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEXTRAHIGHLIGHTS: {
          if ("layout/item_extra_highlights_0".equals(tag)) {
            return new ItemExtraHighlightsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_extra_highlights is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEXTRAOTHER: {
          if ("layout/item_extra_other_0".equals(tag)) {
            return new ItemExtraOtherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_extra_other is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEXTRAPATH: {
          if ("layout/item_extra_path_0".equals(tag)) {
            return new ItemExtraPathBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_extra_path is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFAVORITES: {
          if ("layout/item_favorites_0".equals(tag)) {
            return new ItemFavoritesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_favorites is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFEED: {
          if ("layout/item_feed_0".equals(tag)) {
            return new ItemFeedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_feed is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINTRO: {
          if ("layout/item_intro_0".equals(tag)) {
            return new ItemIntroBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_intro is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLANGUAGE: {
          if ("layout/item_language_0".equals(tag)) {
            return new ItemLanguageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_language is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAINBOXED: {
          if ("layout/item_main_boxed_0".equals(tag)) {
            return new ItemMainBoxedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_main_boxed is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAINCAROUSEL: {
          if ("layout/item_main_carousel_0".equals(tag)) {
            return new ItemMainCarouselBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_main_carousel is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAINCIMELI: {
          if ("layout/item_main_cimeli_0".equals(tag)) {
            return new ItemMainCimeliBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_main_cimeli is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAINCIRCULAR: {
          if ("layout/item_main_circular_0".equals(tag)) {
            return new ItemMainCircularBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_main_circular is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAINPANORAMA: {
          if ("layout/item_main_panorama_0".equals(tag)) {
            return new ItemMainPanoramaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_main_panorama is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAINPATH: {
          if ("layout/item_main_path_0".equals(tag)) {
            return new ItemMainPathBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_main_path is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAINPREVIEW: {
          if ("layout/item_main_preview_0".equals(tag)) {
            return new ItemMainPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_main_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAINSECONDARY: {
          if ("layout/item_main_secondary_0".equals(tag)) {
            return new ItemMainSecondaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_main_secondary is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPANORAMAS: {
          if ("layout/item_panoramas_0".equals(tag)) {
            return new ItemPanoramasBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_panoramas is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPLAYLIST: {
          if ("layout/item_playlist_0".equals(tag)) {
            return new ItemPlaylistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_playlist is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOI: {
          if ("layout/item_poi_0".equals(tag)) {
            return new ItemPoiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_poi is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMQUIZANSWERBUTTON: {
          if ("layout/item_quiz_answer_button_0".equals(tag)) {
            return new ItemQuizAnswerButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_quiz_answer_button is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMQUIZQUESTION: {
          if ("layout/item_quiz_question_0".equals(tag)) {
            return new ItemQuizQuestionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_quiz_question is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRANKING: {
          if ("layout/item_ranking_0".equals(tag)) {
            return new ItemRankingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ranking is invalid. Received: " + tag);
        }
        // Code 50, the last case. A code above 50 cannot come out of the lookup table, because no
        // such value is ever put into it.
        case  LAYOUT_PATHHEADERCONTENT: {
          if ("layout/path_header_content_0".equals(tag)) {
            return new PathHeaderContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for path_header_content is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, meaning the layout id was never registered in
    // INTERNAL_LAYOUT_ID_LOOKUP. Every registered code has already returned or thrown inside the
    // switch.
    return null;
  }

  /**
   * Variant for a layout whose content is spread over several root views. It uses the same lookup
   * and takes the tag only from the first view in the array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is only read when at
    // least one element exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected. As in the single-view method, a registered layout
      // whose first view lacks a tag raises a RuntimeException.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a tag string, such as layout/fab_0, to the R.layout value registered for
   * it, in this example R.layout.fab. The value 0 means the tag is not recognised here, and that
   * covers both a null tag and a tag absent from the table.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returns early so that a null tag is never used as a HashMap key. HashMap would accept a null
    // key, but no such entry exists.
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for an unknown string. That null is turned into 0 on the next line
    // instead of being auto-unboxed, which would throw a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a small integer binding-property id to its name, for example 3 to setFitsSystemWindows
   * and 7 to title. SparseArray.get returns null for ids outside 0 to 7, and that null is passed
   * through unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers that the framework should also consult, in the order they were added.
   * A new list, with new mapper instances, is created on every call, and nothing is cached here.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // First comes the base-adapter mapper from the androidx data binding library, then the mapper
    // from the sibling utilities package. Layouts or ids unknown to this class may be resolved by
    // either of them.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dallatix.utilities.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the id-to-name table used by convertBrIdToString. As a static nested class, it is
   * initialised on the first read of sKeys, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Eight entries, with keys 0 to 7, matching the capacity given here.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      // Id 0 maps to the special name _all, and ids 1 to 7 map to property names in alphabetical
      // order. Callers of convertBrIdToString therefore get a non-null name for every id from 0 to
      // 7.
      sKeys.put(0, "_all");
      sKeys.put(1, "backgroundColor");
      sKeys.put(2, "item");
      sKeys.put(3, "setFitsSystemWindows");
      sKeys.put(4, "srcBackground");
      sKeys.put(5, "srcIcon");
      sKeys.put(6, "subtitle");
      sKeys.put(7, "title");
    }
  }

  /**
   * Holds the tag-to-layout table used by getLayoutId. It mirrors the tag strings tested in the
   * getDataBinder switch, so a tag accepted there resolves back to the same R.layout value here.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Fifty entries, one per layout. The capacity argument is only a sizing hint for the HashMap.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(50);

    static {
      // Keys are the exact tag strings, including the layout/ prefix and the _0 suffix. A tag that
      // differs in any character, such as a missing suffix, makes getLayoutId return 0.
      sKeys.put("layout/activity_discover_fullscreen_0", com.dallatix.vdtbase.R.layout.activity_discover_fullscreen);
      sKeys.put("layout/activity_discover_intro_0", com.dallatix.vdtbase.R.layout.activity_discover_intro);
      sKeys.put("layout/activity_extra_0", com.dallatix.vdtbase.R.layout.activity_extra);
      sKeys.put("layout/activity_favorites_0", com.dallatix.vdtbase.R.layout.activity_favorites);
      sKeys.put("layout/activity_feed_0", com.dallatix.vdtbase.R.layout.activity_feed);
      sKeys.put("layout/activity_gallery_fullscreen_0", com.dallatix.vdtbase.R.layout.activity_gallery_fullscreen);
      sKeys.put("layout/activity_intro_0", com.dallatix.vdtbase.R.layout.activity_intro);
      sKeys.put("layout/activity_intro_scratch_0", com.dallatix.vdtbase.R.layout.activity_intro_scratch);
      sKeys.put("layout/activity_main_0", com.dallatix.vdtbase.R.layout.activity_main);
      sKeys.put("layout/activity_path_0", com.dallatix.vdtbase.R.layout.activity_path);
      sKeys.put("layout/activity_poi_0", com.dallatix.vdtbase.R.layout.activity_poi);
      sKeys.put("layout/activity_quiz_0", com.dallatix.vdtbase.R.layout.activity_quiz);
      sKeys.put("layout/activity_ranking_0", com.dallatix.vdtbase.R.layout.activity_ranking);
      sKeys.put("layout/activity_reward_0", com.dallatix.vdtbase.R.layout.activity_reward);
      sKeys.put("layout/activity_scratch_fullscreen_0", com.dallatix.vdtbase.R.layout.activity_scratch_fullscreen);
      sKeys.put("layout/activity_video_0", com.dallatix.vdtbase.R.layout.activity_video);
      sKeys.put("layout/bottom_path_sheet_0", com.dallatix.vdtbase.R.layout.bottom_path_sheet);
      sKeys.put("layout/bottom_reward_sheet_0", com.dallatix.vdtbase.R.layout.bottom_reward_sheet);
      sKeys.put("layout/extra_custom_content_0", com.dallatix.vdtbase.R.layout.extra_custom_content);
      sKeys.put("layout/fab_0", com.dallatix.vdtbase.R.layout.fab);
      sKeys.put("layout/fragment_alert_0", com.dallatix.vdtbase.R.layout.fragment_alert);
      sKeys.put("layout/fragment_playlist_0", com.dallatix.vdtbase.R.layout.fragment_playlist);
      sKeys.put("layout/fragment_poi_0", com.dallatix.vdtbase.R.layout.fragment_poi);
      sKeys.put("layout/fragment_qr_0", com.dallatix.vdtbase.R.layout.fragment_qr);
      sKeys.put("layout/fragment_quiz_0", com.dallatix.vdtbase.R.layout.fragment_quiz);
      sKeys.put("layout/header_content_0", com.dallatix.vdtbase.R.layout.header_content);
      sKeys.put("layout/item_carousel_photo_0", com.dallatix.vdtbase.R.layout.item_carousel_photo);
      sKeys.put("layout/item_category_0", com.dallatix.vdtbase.R.layout.item_category);
      sKeys.put("layout/item_extra_highlights_0", com.dallatix.vdtbase.R.layout.item_extra_highlights);
      sKeys.put("layout/item_extra_other_0", com.dallatix.vdtbase.R.layout.item_extra_other);
      sKeys.put("layout/item_extra_path_0", com.dallatix.vdtbase.R.layout.item_extra_path);
      sKeys.put("layout/item_favorites_0", com.dallatix.vdtbase.R.layout.item_favorites);
      sKeys.put("layout/item_feed_0", com.dallatix.vdtbase.R.layout.item_feed);
      sKeys.put("layout/item_intro_0", com.dallatix.vdtbase.R.layout.item_intro);
      sKeys.put("layout/item_language_0", com.dallatix.vdtbase.R.layout.item_language);
      sKeys.put("layout/item_main_boxed_0", com.dallatix.vdtbase.R.layout.item_main_boxed);
      sKeys.put("layout/item_main_carousel_0", com.dallatix.vdtbase.R.layout.item_main_carousel);
      sKeys.put("layout/item_main_cimeli_0", com.dallatix.vdtbase.R.layout.item_main_cimeli);
      sKeys.put("layout/item_main_circular_0", com.dallatix.vdtbase.R.layout.item_main_circular);
      sKeys.put("layout/item_main_panorama_0", com.dallatix.vdtbase.R.layout.item_main_panorama);
      sKeys.put("layout/item_main_path_0", com.dallatix.vdtbase.R.layout.item_main_path);
      sKeys.put("layout/item_main_preview_0", com.dallatix.vdtbase.R.layout.item_main_preview);
      sKeys.put("layout/item_main_secondary_0", com.dallatix.vdtbase.R.layout.item_main_secondary);
      sKeys.put("layout/item_panoramas_0", com.dallatix.vdtbase.R.layout.item_panoramas);
      sKeys.put("layout/item_playlist_0", com.dallatix.vdtbase.R.layout.item_playlist);
      sKeys.put("layout/item_poi_0", com.dallatix.vdtbase.R.layout.item_poi);
      sKeys.put("layout/item_quiz_answer_button_0", com.dallatix.vdtbase.R.layout.item_quiz_answer_button);
      sKeys.put("layout/item_quiz_question_0", com.dallatix.vdtbase.R.layout.item_quiz_question);
      sKeys.put("layout/item_ranking_0", com.dallatix.vdtbase.R.layout.item_ranking);
      // The last entry pairs with code 50 and completes the 50 tags, one for each case in
      // getDataBinder.
      sKeys.put("layout/path_header_content_0", com.dallatix.vdtbase.R.layout.path_header_content);
    }
  }
}
