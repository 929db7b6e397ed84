/*
 * Loads one record from a content provider and renders it either as a themed HTML page or as a
 * plain-text share snippet. The secondary constructors query DetailContract by numeric id or by
 * decoded URL path, and loadFromCursor fills the fields from the first row. The definition and
 * keywords come from readCachedText, which decompresses a Zstd block and slices a range out of it.
 * A CacheBlock carries the block from the definition read into the keywords read, so a shared
 * block is decompressed once. buildHtml rewrites definition in place, so it belongs after loading;
 * caught exceptions become message-plus-stack-trace strings stored in error or definition.
 */
package com.sylerel.medical.app.data.models

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.util.Pair
import android.util.TypedValue
import androidx.annotation.AttrRes
import app.provider.BlockContentContract
import app.provider.DetailContract
import app.ui.ViewUtils
import app.util2.AppUtils
import app.util3.Logger2
import app.compression.ZstdHelper
import com.appodeal.ads.utils.reflection.AppLocator
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import java.io.IOException
import java.net.URLDecoder

/**
 * Fields have private setters, so only the constructors, loadFromCursor and buildHtml change them;
 * the no-arg constructor leaves id at 0 and every string empty.
 */
class Detail() {
  var id = 0
    private set
  var name = ""
    private set
  var definition = ""
    private set
  var keywords = ""
    private set
  /**
   * Stays empty on success; the Bundle constructor stores the caught message followed by the
   * bracketed stack trace here.
   */
  var error = ""
    private set
  /**
   * Empty when the row has no extension or a non-positive SmallId; otherwise a thumbnail path
   * built in loadFromCursor.
   */
  var mainImage = ""
    private set

  /**
   * Pairs a decompressed block text with its block id; readCachedText treats empty data as a miss
   * whatever blockid holds.
   */
  class CacheBlock(
    val blockid: Long = 0L, val data: String = ""
  )

  /**
   * DATA_ITEM_ID is checked before DATA_ITEM_URL, so the id wins when both keys are present. A
   * bundle with neither key leaves all defaults and no error. Values are copied from a temporary
   * Detail but its error is not, so an IOException caught inside that constructor leaves this
   * error empty.
   */
  constructor(context: Context, args: Bundle?) : this() {
    if (args == null) {
      error = "Detail init failed: args is null"
    } else if (args.containsKey(DATA_ITEM_ID)) {
      try {
        val id = args.getInt(DATA_ITEM_ID)
        val detail = Detail(context, id)
        this.id = detail.id
        this.name = detail.name
        this.definition = detail.definition
        this.keywords = detail.keywords
        this.mainImage = detail.mainImage
      } catch (ex: java.lang.Exception) {
        // The nested constructors catch only IOException, so other provider or cursor exceptions
        // land here.
        Logger2.logError("Database", ex) { Unit }
        val mess = AppUtils.getErrorMessage(ex)
        val sb = StringBuilder()
        for (f in ex.stackTrace) {
          sb.append(f.toString()).append("\n")
        }
        // Format: the message, then one stack frame per line inside square brackets.
        this.error = "$mess [$sb]"
      }
    }else if (args.containsKey(DATA_ITEM_URL)) {
      try {
        val url = args.getString(DATA_ITEM_URL)
        val detail = Detail(context, url)
        this.id = detail.id
        this.name = detail.name
        this.definition = detail.definition
        this.keywords = detail.keywords
        this.mainImage = detail.mainImage
      } catch (ex: java.lang.Exception) {
        Logger2.logError("Database", ex) { Unit }
        val mess = AppUtils.getErrorMessage(ex)
        val sb = StringBuilder()
        for (f in ex.stackTrace) {
          sb.append(f.toString()).append("\n")
        }
        this.error = "$mess [$sb]"
      }
    }
  }

  /**
   * The id becomes the last path segment, e.g. id 42 gives CONTENT_URI/42. A null cursor is
   * skipped by ?.use and the defaults stay. Only IOException is caught, so other exceptions reach
   * the caller.
   */
  constructor(context: Context, id: Int) : this() {
    val detalBaseUri = DetailContract.CONTENT_URI
    val url =
      ContentUris.withAppendedId(detalBaseUri, id.toLong())
    try {
      context.contentResolver.query(
        url, null, null, null, null
      )?.use { c ->
        loadFromCursor(context, c)
      }
    } catch (ex: IOException) {
      Logger2.logError("Database", ex) { Unit }
      val mess = AppUtils.getErrorMessage(ex)
      val sb = StringBuilder()
      for (f in ex.stackTrace) {
        sb.append(f.toString()).append("\n")
      }
      this.error = "$mess [$sb]"
    }
  }

  constructor(context: Context, url: String?) : this() {
    // The decoded value is appended as a single path segment, and appendPath encodes it again, so
    // a decoded slash stays inside the segment.
    val encRat = URLDecoder.decode(url)
    val detalByUrlBaseUri = DetailContract.CONTENT_BY_URL_URI
    val theLink = detalByUrlBaseUri.buildUpon().appendPath(encRat).build()
    try {
      // use also runs on a null cursor, and loadFromCursor treats null as no row.
      context.contentResolver.query(
        theLink, null, null, null, null
      ).use { c ->
        loadFromCursor(context, c)
      }
    } catch (ex: IOException) {
      Logger2.logError("Database", ex) { Unit }
      val mess = AppUtils.getErrorMessage(ex)
      val sb = StringBuilder()
      for (f in ex.stackTrace) {
        sb.append(f.toString()).append("\n")
      }
      // In this constructor the error text goes into definition, so buildHtml would render it as
      // the page body.
      this.definition = "$mess [$sb]"
    }
  }

  /**
   * Mutates definition by rewriting asset prefixes and inserting the video section; a second call
   * inserts that section again. The page template is filled with four values: the stylesheet link
   * plus inline CSS, the body, the background hex, and the script.
   */
  fun buildHtml(context: Context, videoInfos: List<VideoInfo>): String {
    val resources = context.resources

    // A theme value of 0 selects the light stylesheet; any other value selects the dark one.
    val selectedTheme =
      if (StaticData.theme == 0) "<link rel=\"stylesheet\" href=\"style/style_light.css\">" // Light theme
      else "<link rel=\"stylesheet\" href=\"style/style_black.css\">" // Dark theme

    if (!StaticData.module_assets) {
      // Without bundled module assets, each asset prefix in the body is redirected to the remote
      // base. The pattern contains no regex metacharacters, so it matches literally.
      definition = definition.replace("file:///android_asset/m".toRegex(), BUCKETS_BASE_URL)
    }

    var html1 = ""

    // Build only if there are videos
    if (videoInfos.isNotEmpty()) {
      // A card uses the WebP preview as src and puts the GIF in data-src, where the page script
      // swaps it in after preloading.
      val videoTitle = context
        .resources.getString(R.string.html_h2_name_video)

      val videoStringBuilder = StringBuilder()

      videoInfos.forEach { videoInfo ->
        val previewImgWebp = videoInfo.previewWebP
        val previewImgGif = videoInfo.previewGif
        val title = videoInfo.title
        val altName = videoInfo.title
        val shortDescription = videoInfo.description
        val link = videoInfo.openVideoLink()

        val buttonVideoText = context
          .resources.getString(R.string.html_card_video_button_action_name_play_video)

        val bookMarkLink = videoInfo.readLaterLink()

        val watchLaterVideoText = context
          .resources.getString(R.string.html_card_video_button_action_name_watch_later)

        videoStringBuilder.append(
          ("""
            <div class="card">
              <img class="asyncImage" src="$previewImgWebp"  data-src="$previewImgGif"  alt="$altName">
              <div class="card-content">
                <h3>$title</h3>
                <p>$shortDescription</p>
                <div class="a_container">
                     <a href="$link" class="material-button">$buttonVideoText</a>
                     <a href="$bookMarkLink" class="material-button">$watchLaterVideoText</a>
                </div>
              </div>
            </div>
        """).trimIndent()
        )
      }

      // The cards are wrapped in an open details section with an h2 anchored as Video; trimIndent
      // strips the common indentation.
      val html = ("""
            
            <details data-level="2" open>
            	<summary class="section-heading"><h2 id="Video">$videoTitle</h2></summary>  
            	<div class="video_container">${videoStringBuilder}
                </div>
            </details>

        """).trimIndent()

      html1 = html
    }

    // The section goes before the first "<details" in the body, e.g. "<p>A</p><details>…" becomes
    // "<p>A</p>" + video + "<details>…"; with no such tag it is appended. With no videos html1 is
    // empty and the body is unchanged.
    val videoIndex = definition.indexOf("<details", 0)
    if (videoIndex != -1) {
      val before = definition.substring(0, videoIndex)
      val after = definition.substring(videoIndex)
      definition = before + html1 + after
    } else {
      definition = definition + html1
    }

    // Function to resolve color hex from theme ignoring alpha channel
    fun Context.resolveThemeColorHexBG(@AttrRes attrColor: Int): String {
      val typedValue = TypedValue()
      theme.resolveAttribute(attrColor, typedValue, true)
      // Masks off alpha, e.g. 0xFF121212 gives "121212". toHexString drops leading zeros, so
      // 0xFF00FF00 gives "ff00", not "00ff00".
      return Integer.toHexString(typedValue.data and 0x00FFFFFF)
    }

    // Passed to the template as the third format argument, as bare hex without a leading '#'.
    val colorBackground = context.resolveThemeColorHexBG(android.R.attr.colorBackground)

    // Colour variable references are replaced textually before embedding, so the page gets literal
    // colours. --rippleColor and --rippleSize are not replaced and stay real CSS variables.
    val css2 = """
  .video_container {
      color: var(--colorBackground);
      font-family: Arial, sans-serif;
      display: grid;
      grid-template-columns: repeat(auto-fill, minmax(200px, 1fr));
      grid-gap: 20px;
  }

  .card {
      display: flex;
      flex-direction: column;
      height: auto;
      /* Set a fixed height for rhythmic appearance */
      padding: 16px;
      border-radius: 8px;
      box-shadow: 0 4px 8px rgba(0, 0, 0, 0.1);
      background-color: var(--colorSurface); /* Использование переменной */
  }

  .card img {
      width: 100%;
      height: 150px;
      /* Adjust the image height */
      border-top-left-radius: 8px;
      border-top-right-radius: 8px;
      object-fit: cover;
      /* Ensure the image covers the entire space */
  }

  .card-content {
      flex: 1;
      display: flex;
      flex-direction: column;
  }

  .card-content h3 {
      margin-top: 1vw;
      margin-bottom: 8px;
      color: var(--colorOnSurface);
  }

  .card-content p {
      margin-top: 0;
      margin-bottom: 16px;
      color: var(--colorOnSurface);
  }

  /* CSS-анимация для смены изображений */
  @keyframes fadeIn {
      from {
          opacity: 0;
      }

      to {
          opacity: 1;
      }
  }

  @keyframes fadeOut {
      from {
          opacity: 1;
      }

      to {
          opacity: 0;
      }
  }

  .asyncImageFadeOut {
      animation: fadeOut 0.2s ease-in-out forwards;
  }

  .imageLoaded {
      animation: fadeIn 0.4s ease-in-out forwards;
  }

  .a_container {
      display: flex;
  }
   /* Material Design Button CSS */
  .material-button {
     display: inline-block;
     padding: 5px 10px;
     margin: 8px auto;
     background-color: var(--colorButton); /* Use CSS variable for colorPrimary */
     color: var(--colorOnButton); /* Use CSS variable for colorOnPrimary */ 
     border: none;
     border-radius: 4px;
     cursor: pointer;
     box-shadow: 0px 2px 5px rgba(0, 0, 0, 0.3); /* Add shadow for 3D effect */
     transition: background-color 0.3s, box-shadow 0.3s;
     text-decoration: none; /* Remove default underline style for anchor tag */
     touch-action: manipulation; /* Ensure fast response to touch */
     position: relative; /* Set position for ripple effect */
     overflow: hidden; /* Hide overflowing ripple effect */
     --rippleColor: rgba(255, 255, 255, 0.1); /* Define CSS variable for ripple color */
     --rippleSize: 300%; /* Define CSS variable for ripple size */
   }
   
   /* Button Press Effect */
   .material-button:active {
     background-color: var(--colorButton); /* Revert back to colorPrimary when pressed */
     box-shadow: 0px 2px 5px rgba(0, 0, 0, 0.5); /* Darken shadow when pressed */
   }

   /* Ripple Effect */
   .material-button:after {
     content: '';
     position: absolute;
     background: var(--rippleColor); /* Use CSS variable for ripple color */
     border-radius: 50%;
     width: var(--rippleSize); /* Use CSS variable for ripple size */
     height: var(--rippleSize); /* Use CSS variable for ripple size */
     top: 50%;
     left: 50%;
     transform: translate(-50%, -50%);
     transition: transform 0.4s, opacity 0.4s; /* Animation duration */
     pointer-events: none; /* Ensure ripple effect does not interfere with button clicks */
   }

  /* Ripple Animation */
   .material-button:active:after {
     transform: translate(-50%, -50%) scale(0); /* Scale down ripple effect */
     opacity: 0; /* Fade out ripple effect */
   }
   
   @media print {
     .card {
       display: none;
     }
   }
    """.trimIndent()
      .replace("var(--colorBackground)", ViewUtils.resolveThemeColorHex(android.R.attr.colorBackground, context))
      .replace("var(--colorButton)", ViewUtils.resolveThemeColorHex(R.attr.colorPrimary, context))
      .replace("var(--colorOnButton)", ViewUtils.resolveThemeColorHex(R.attr.colorOnPrimary, context))
      .replace("var(--colorSurface)", ViewUtils.resolveThemeColorHex(R.attr.colorSurface, context))
      .replace("var(--colorOnSurface)",  ViewUtils.resolveThemeColorHex(R.attr.colorOnSurface, context))

    // The stylesheet link comes first, then an inline style block holding css2.
    val cssCode: String =
      selectedTheme + "\n    " + "<style>\n    " + css2 + "\n    </style>\n        "

    // The resource's format specifiers are filled by the four arguments below, and any literal
    // percent sign in it has to be written as %%.
    val docTemplateHtml = resources.getString(R.string.definition_html_view)

    // After DOMContentLoaded, every .asyncImage element preloads its data-src in an offscreen
    // Image. Once that image loads, the element fades out for 200 ms, swaps in src (or
    // background-image for non-IMG elements) and fades in.
    val js = """<script>
  // Поместите ваш скрипт здесь, используя defer
  (() => {
      "use strict";

      // Function to handle image loading
      const handleImageLoad = (item) => {
          // Применяем класс asyncImage для смены изображения с анимацией
          item.classList.remove("asyncImage");
          item.classList.add("asyncImageFadeOut"); // Добавляем класс для анимации
          // Добавляем задержку в 0.2 секунды перед применением анимации и сменой изображения
          setTimeout(() => {
              item.classList.remove("asyncImageFadeOut");
              item.classList.add("imageLoaded"); // Добавляем класс для анимации
              if (item.nodeName === "IMG") {
                  item.src = item.dataset.src;
              } else {
                  item.style.backgroundImage = `url(\${'$'}\{item.dataset.src})`;
              }
          }, 200);
      };

      // Page is loaded
      document.addEventListener("DOMContentLoaded", () => {
          const objects = document.querySelectorAll(".asyncImage");
          objects.forEach((item) => {
              // Start loading image
              const img = new Image();
              img.onload = () => handleImageLoad(item);
              img.src = item.dataset.src;
          });
      });
  })();
</script>"""
    return String.format(
      docTemplateHtml,
      cssCode,
      definition,
      colorBackground,
      js
    )

  }

  /**
   * The app name has "(Free)" removed and is trimmed, then " (Free)" is re-added, e.g. "Foo
   * (Free)" stays "Foo (Free)". The name and at most 500 characters of the definition's text
   * rendering follow on CRLF-separated lines. The context comes from AppLocator rather than a
   * parameter.
   */
  val snippet: String
    get() {
      val sb = StringBuilder()

      val appName = AppLocator.context().getString(R.string.app_name)

      var title = appName.replace("(Free)", "")
      title = title.trim { it <= ' ' }
      sb.append(title)

      sb.append(" (Free)")
      sb.append("\r\n")
      sb.append(name)
      sb.append("\r\n")
      var html = Html.fromHtml(definition).toString()
      // Takes the first 500 characters, or the whole text when shorter, e.g. a 320-character text
      // is kept whole.
      html = html.substring(0, 500.coerceAtMost(html.length))
      sb.append(html)
      sb.append("\r\n")
      // The replacements run over the whole text, including name, which never passed through
      // fromHtml, and over tags that fromHtml produced from escaped entities.
      var text = sb.toString()
      text = text.replace("<h2>", "")
      text = text.replace("</h2>", "")
      text = text.replace("<hr/>", " - ")
      text = text.replace("<p>", "")
      text = text.replace("</p>", "\r\n")
      text = text.replace("<ul>", "")
      text = text.replace("</ul>", "\r\n")
      text = text.replace("<li>", " - ")
      text = text.replace("</li>", "\r\n")
      text = text.replace("&#39;", "'")
      text = text.replace("&#34;", "\"")

      text = text.replace("<h3>", "")
      text = text.replace("</h3>", "\r\n")
      text = text.replace("<strong>", "")
      text = text.replace("</strong>", "")
      text = text.replace("<em>", "")
      text = text.replace("</em>", "")
      return text
    }

  /**
   * Reads only the first row; a null or empty cursor leaves every field as it was.
   */
  fun loadFromCursor(context: Context, cursor: Cursor?) {
    if (cursor != null && cursor.moveToFirst()) {
      id = cursor.getInt(cursor.getColumnIndex(DETAIL_COL_ID))

      name = cursor.getString(cursor.getColumnIndex(DETAIL_COL_NAME))
      val ext = cursor.getString(cursor.getColumnIndex(DETAIL_COL_EXT))
      val res = cursor.getInt(cursor.getColumnIndex(DETAIL_COL_SMALL_ID))
      if (ext != null && res > 0) {
        val root = BUCKETS_BASE_URL
        val baseImage = if (StaticData.module_assets) "file:///android_asset/m" else root
        mainImage = baseImage
        // E.g. lang "en", SmallId 17 and ext "jpg" give base + "/en/thumbnails/17_small.jpg". The
        // base is the bundled asset folder when module_assets is set, otherwise the remote bucket.
        mainImage += String.format("/%s/thumbnails/%s_small.%s", StaticData.lang, res, ext)
      } else mainImage = ""

      val ref = cursor.getLong(cursor.getColumnIndex(DETAIL_COL_REF))
      val kwRef = cursor.getLong(cursor.getColumnIndex(DETAIL_COL_KWREF))

      var cacheBlock = CacheBlock()

      // The first read starts with an empty cache, so it queries the provider and returns the
      // decompressed block.
      var defRes = readCachedText(context, ref, cacheBlock)
      definition = defRes.first
      cacheBlock = defRes.second

      // When kwRef points into the same block as ref, the keywords are sliced from the cached text
      // without a second query; the returned cache is not kept.
      var kwRes = readCachedText(context, kwRef, cacheBlock)
      keywords = kwRes.first
    }
  }

  companion object {
    private const val TAG = "Detail"

    /**
     * Remote base that replaces the bundled asset prefix in both body links and thumbnail paths.
     */
    private const val BUCKETS_BASE_URL = "https://appimages.example/buckets237"

    /**
     * Bundle keys checked by the Bundle constructor, id first.
     */
    private const val DATA_ITEM_ID = "item_id"
    private const val DATA_ITEM_URL = "url"

    /**
     * Column names read from the detail row by loadFromCursor.
     */
    private const val DETAIL_COL_ID = "_id"
    private const val DETAIL_COL_NAME = "Name"
    private const val DETAIL_COL_EXT = "Ext"
    private const val DETAIL_COL_SMALL_ID = "SmallId"
    private const val DETAIL_COL_REF = "Ref"
    private const val DETAIL_COL_KWREF = "KwRef"

    private const val BLOCK_COL_CONTENT = "Content"

    /**
     * Decodes a packed reference, then takes the text either from the passed cache or from the
     * provider. It returns the slice together with the block it came from, so callers can chain
     * reads.
     */
    fun readCachedText(
      context: Context,
      ref: Long,
      cacheBlock: CacheBlock
    ): Pair<String, CacheBlock> {
      var txt = ""
      // Reference layout: block id in the top 16 bits, start offset and end offset in 24 bits each
      val blockid = ref shr 48
      // E.g. ref = (3 shl 48) or (100 shl 24) or 250 gives block 3, start 100 and end 250, i.e.
      // substring(100, 250), 150 characters.
      val fpos = (ref and 0xffffff000000L) shr 24
      val length = (ref and 0xffffffL)

      // A hit needs non-empty data and a matching id. The hit path slices outside any try, so
      // out-of-range offsets throw to the caller.
      if (cacheBlock.data.isNotEmpty()) {
        if (cacheBlock.blockid == blockid) {
          return Pair(cacheBlock.data.substring(fpos.toInt(), length.toInt()), cacheBlock)
        }
      }

      var blockData = ""
      try {
        val contentBaseUri = BlockContentContract.CONTENT_URI

        val uri: Uri = ContentUris.withAppendedId(contentBaseUri, blockid)
        context.contentResolver.query(
          uri, null, null, null, null
        )?.use { cursor ->
          if (cursor.moveToFirst()) {
            // Any Throwable from decompression or slicing becomes the error message in txt. If
            // decompression succeeded before a failed slice, blockData still holds the block.
            txt = try {
              val field = cursor.getColumnIndex(BLOCK_COL_CONTENT)
              val value = cursor.getBlob(field)
              val sss = ZstdHelper.decompress(value)
              blockData = sss

              sss.substring(fpos.toInt(), length.toInt())
            } catch (e: Throwable) {
              AppUtils.getErrorMessage(e)
            }
          }
        }
      } catch (e: IOException) {
        Logger2.logError(TAG, e) { Unit }
      }

      // With no row or a null cursor, both txt and the block data are empty, so the next call
      // treats this cache as a miss.
      return Pair(txt, CacheBlock(blockid, blockData))
    }
  }
}
