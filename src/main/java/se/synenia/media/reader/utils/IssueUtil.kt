/*
 * Decides how an issue is displayed and whether it needs templates. getReadingMode starts from
 * determineDefaultView, which forces HTML while touch exploration is on. It then falls back to the
 * other format when the issue lacks the preferred one.
 */
package se.synenia.media.reader.utils

import android.content.Context
import android.view.accessibility.AccessibilityManager
import se.synenia.domain.model.ArticleInfo
import se.synenia.domain.model.Issue
import se.synenia.domain.model.ReadingMode
import se.synenia.media.reader.Config
import se.synenia.media.reader.activity.SyneniaReaderApplication

object IssueUtil {

    @Synchronized
    fun Issue.getReadingMode(): ReadingMode {
        val defaultView = determineDefaultView()
        // A null default view takes the second branch and so prefers HTML. Example: a default of
        // REPLICA on an issue without a replica yields HTML.
        return if (defaultView == ReadingMode.REPLICA) {
            if (hasReplica()) ReadingMode.REPLICA else ReadingMode.HTML
        } else {
            if (hasHtml()) ReadingMode.HTML else ReadingMode.REPLICA
        }
    }

    @Synchronized
    fun Issue.determineDefaultView(): ReadingMode? {
        // With no current activity there is no context for querying accessibility, so the issue's
        // own default view is used.
        val context: Context = SyneniaReaderApplication.getCurrentActivity()
            ?: return ReadingMode.valueFor(this.defaultView)
        val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        return if (accessibilityManager.isEnabled && accessibilityManager.isTouchExplorationEnabled) {
            ReadingMode.HTML
        } else {
            ReadingMode.valueFor(this.defaultView)
        }
    }

    fun Issue.requiresTemplates(): Boolean {
        // True when the configuration forces mustache templates, when any article resolves to that
        // page format, or when any section names a template; checking stops at the first match.
        if (Config.forcedArticleType === ArticleInfo.PageFormatType.MUSTACHE_TEMPLATE) {
            return true
        }
        for (articleInfo in articlesInfo) {
            if (ArticleInfoUtil.INSTANCE.determinePageFormatType(articleInfo) == ArticleInfo.PageFormatType.MUSTACHE_TEMPLATE) {
                return true
            }
        }
        for (section in sections) {
            if (section.templateName != null) {
                return true
            }
        }
        return false
    }
}
