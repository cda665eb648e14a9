/*
 * Shared keys and codes used across screens: endpoints, SharedPreferences and Bundle keys, panel
 * request codes, navigation path arguments, JSON parameter names for app behaviours, and tags that
 * tell sheet and gallery types apart. Only the string or number values are compared or stored, so
 * renaming a Kotlin constant is harmless, while changing a value breaks preferences already saved
 * under the old key and any incoming data that still uses it.
 */
package com.dallatix.vdtbase.support

object Constants {

    // region login
    const val LOGIN_API_URL = "https://game.example/ncore-game/api/login"
    /**
     * These are the preference key names under which login data is kept, not the data itself.
     */
    const val LOGIN_USERNAME = "LOGIN_USERNAME"
    const val LOGIN_TOKEN = "LOGIN_TOKEN"
    /**
     * The stored key lacks the LOGIN_ prefix that the constant name has.
     */
    const val LOGIN_REFRESH_TOKEN = "REFRESH_TOKEN"
    // endregion

    // region panel activity codes
    const val ACTIVITY_INTENT_CODE_GALLERY = 501
    /**
     * The three values are distinct, so code comparing them can tell which panel a result belongs
     * to.
     */
    const val ACTIVITY_INTENT_CODE_POI = 502
    const val ACTIVITY_INTENT_CODE_GAME = 503
    // endregion

    // region path navigation args
    const val PATH_GAME_EXTERNAL = "path-main-external-game"
    /**
     * Navigation argument values; each is a distinct string, so a path matches exactly one
     * constant.
     */
    const val PATH_GAME_INTERNAL = "path-main-internal-game"
    const val PATH_GAME_REWARD = "path-game-reward"
    const val PATH_MAIN_INTERNAL = "path-main-internal"
    const val PATH_LIST = "path-main-list"
    const val PATH_MAIN = "path-main"
    const val PATH_SECONDARY = "path-secondary"
    const val PATH_EXTRA = "path-extra"
    const val PATH_INTRO = "path-intro"
    // endregion

    // region Common
    const val EXTRA_COLOR = "EXTRA_COLOR"
    // endregion

    // region SharedPreference
    const val USERNAME = "USERNAME"
    /**
     * The constant name and its value differ; lookups use the value DONT_SHOW_AGAIN.
     */
    const val PREFS_DONT_SHOW_AGAIN = "DONT_SHOW_AGAIN"
    const val FOUND_POIS = "FOUND_POIS"
    const val FOUND_SHEETS = "FOUND_SHEETS"
    const val FAVORITES = "FAVORITES"
    /**
     * Held under its own key, apart from the FOUND_POIS entry.
     */
    const val FOUND_POIS_COUNT = "FOUND_POIS_COUNT"
    const val PREF_LAST_PUB_DATE = "PREF_LAST_PUB_DATE"
    const val DONT_SHOW_AGAIN_GAME_INTRO = "DONT_SHOW_AGAIN_GAME_INTRO"
    // endregion

    // region Bundle
    const val PARCELABLE_VIEW_MODEL = "PARCELABLE_VIEW_MODEL"
    // endregion

    // region App Behaviors JSON parameters
    const val behavior_navigationBarColor = "navigationBarColor"
    /**
     * Some behaviour keys carry the behavior_ prefix in their value and some do not; the value is
     * what is looked up in the JSON, so each must match its source exactly as written.
     */
    const val behavior_hasFavorite = "behavior_hasFavorite"
    const val behavior_mainColor = "behavior_mainColor"
    const val behavior_selectedColor = "behavior_selectedColor"
    const val behavior_unselectedColor = "behavior_unselectedColor"
    const val behavior_selectedTextColor = "behavior_selectedTextColor"
    const val behavior_unselectedTextColor = "behavior_unselectedTextColor"
    const val behavior_closeButtonBackgroundColor = "behavior_closeButtonBackgroundColor"
    const val behavior_bottomSheetColor = "bottomSheetColor"
    const val behavior_hideBottomSheet = "hideBottomSheet"
    const val behavior_canMoveBetweenPoi = "canMoveBetweenPoi"
    const val behavior_outputPoiButtonColor = "behavior_outputPoiButtonColor"
    // endregion

    // region Sheets Tag
    const val SHEET_TAG_LINK = "link-sheet"
    /**
     * Game and quiz sheets have separate tags for the entry, main data, activator, quiz, question,
     * answer and reward steps.
     */
    const val SHEET_TAG_GAME_ENTRY = "game-entry-sheet"
    const val SHEET_TAG_GAME_MAIN_DATA = "game-main-data"
    const val SHEET_TAG_GAME_ACTIVATOR = "game-activator"
    const val SHEET_TAG_GAME_QUIZ = "game-quiz-sheet"
    const val SHEET_TAG_QUIZ_QUESTION = "game-quiz-question-sheet"
    const val SHEET_TAG_QUIZ_ANSWER = "game-quiz-question-answer-sheet"
    const val SHEET_TAG_GAME_REWARD = "game-reward"
    const val SHEET_TAG_SCRATCH = "scratch-discover-sheet"
    const val SHEET_TAG_DISCOVER = "slide-discover-sheet"
    const val SHEET_TAG_FEED = "feed-sheet"
    const val SHEET_TAG_MAP = "image-mapping-map"
    const val SHEET_TAG_LINK_DOCUMENT = "document-link-sheet"
    /**
     * Gallery tags sit among the sheet tags and end in -gallery rather than -sheet.
     */
    const val GALLERY_TAG_VIDEO = "video-gallery"
    const val GALLERY_TAG_AUDIO = "audio-gallery"
    const val GALLERY_TAG_IMAGES = "images-gallery"
    const val GALLERY_TAG_GAME_PUZZLE = "game-puzzle-gallery"
    /**
     * This tag ends in neither -sheet nor -gallery.
     */
    const val SHEET_TAG_GMAP = "gmap-code"
    // endregion

    // region Slide Gallery Tag
    const val DISCOVER_TAG = "slide-discover-gallery"
    /**
     * These are distinct from SHEET_TAG_SCRATCH and SHEET_TAG_DISCOVER, which end in -sheet, so a
     * gallery and its sheet never share a tag.
     */
    const val SCRATCH_TAG = "scratch-discover-gallery"
    // endregion

    const val FEED_ARTICLE = "article"

    // region Notification Channel
    const val NOTIFICATIONS_CHANNEL_ID_NEWS = "notifications_channel_news"
    // endregion

    const val SURVEY_API_URL = "https://survey.example/museum/api/mobile-app/"

}
