/*
 * Gathers static helpers used across the app: Kotlin-style cast and arity checks, array and range
 * guards, Android intents for permission settings screens, clipboard and bitmap helpers, reads of
 * JSON stored in settings, a memory-cache lookup, two depth-first tree walkers and a routine that
 * resumes a continuation. Every member sits in the companion object with @JvmStatic or @JvmField,
 * so Java callers reach them as static members. The permission-intent path runs through
 * manageAllFilesIntent and appDetailsIntent, which both address the app by a package: URI from
 * packageUri. Each specific settings intent falls back to the app details screen when IntentUtils
 * cannot resolve it. The cast helpers share throwClassCast, which passes the exception to
 * trimStackTrace before throwing.
 */
package com.lorretec

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import java.io.Closeable
import java.io.Serializable
import java.util.SortedSet
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.markers.KMappedMarker
import kotlin.jvm.internal.markers.KMutableList

/**
 * Has no instance members; the companion object carries every helper.
 */
abstract class AppUtils {
  companion object {
    @Volatile
    @JvmField
    var tokenRefreshing = false

    @JvmField val UNDEFINED = NamedSymbol("UNDEFINED", 21)
    @JvmField val REUSABLE_CLAIMED = NamedSymbol("REUSABLE_CLAIMED", 21)
    @JvmField val COMPLETING_ALREADY = NamedSymbol("COMPLETING_ALREADY", 21)
    @JvmField val COMPLETING_WAITING_CHILDREN = NamedSymbol("COMPLETING_WAITING_CHILDREN", 21)
    @JvmField val COMPLETING_RETRY = NamedSymbol("COMPLETING_RETRY", 21)
    @JvmField val TOO_LATE_TO_CANCEL = NamedSymbol("TOO_LATE_TO_CANCEL", 21)
    @JvmField val SEALED = NamedSymbol("SEALED", 21)
    /**
     * Two preallocated EmptyState instances that differ only in the boolean they are built with,
     * so callers can reuse them instead of allocating new ones.
     */
    @JvmField val EMPTY_NEW = EmptyState(false)
    @JvmField val EMPTY_ACTIVE = EmptyState(true)

    /**
     * A negative capacity throws IllegalArgumentException through require; a capacity of 0 gives
     * an empty array, and every slot starts as null.
     */
    @JvmStatic
    fun createArray(capacity: Int): Array<Any?> {
      require(capacity >= 0) { "capacity must be non-negative." }
      return arrayOfNulls<Any>(capacity)
    }

    /**
     * Kotlin read-only collections implement KMappedMarker, so one that is not also KMutableList
     * is refused with a ClassCastException even though the plain JVM cast to List would succeed.
     * Null passes through as null. Any other failed cast is passed to trimStackTrace with this
     * class name and then rethrown.
     */
    @JvmStatic
    fun asMutableList(o: Any?): List<Any?>? {
      if (o is KMappedMarker && o !is KMutableList) {
        throwClassCast(o, "kotlin.collections.MutableList")
      }
      return try {
        o as List<Any?>?
      } catch (e: ClassCastException) {
        AppUtils2.trimStackTrace(AppUtils::class.java.name, e)
        throw e
      }
    }

    /**
     * Null is accepted without a check; a non-function, or a function of another arity, throws.
     * For example, a Function1 checked against arity 2 fails with "... cannot be cast to
     * kotlin.jvm.functions.Function2".
     */
    @JvmStatic
    fun checkFunctionArity(arity: Int, o: Any?) {
      if (o != null && !isFunctionOfArity(arity, o)) {
        throwClassCast(o, "kotlin.jvm.functions.Function$arity")
      }
    }

    /**
     * Only the first count slots are checked, so a count larger than array.size throws
     * ArrayIndexOutOfBoundsException. The message names the first null index found.
     */
    @JvmStatic
    fun checkNotNullElements(count: Int, array: Array<Any?>) {
      for (index in 0 until count) {
        if (array[index] == null) {
          throw NullPointerException("at index $index")
        }
      }
    }

    /**
     * With no pending cause, a failure in close propagates. With a cause, a close failure is
     * attached to it as suppressed so the original exception is the one that surfaces; cause
     * itself is not thrown here.
     */
    @JvmStatic
    fun closeFinally(closeable: Closeable?, cause: Throwable?) {
      when {
        closeable == null -> {}
        cause == null -> closeable.close()
        else ->
          try {
            closeable.close()
          } catch (closeException: Throwable) {
            cause.addSuppressed(closeException)
          }
      }
    }

    /**
     * Stores s as the primary clip in plain text with a null label.
     */
    @JvmStatic
    fun copyToClipboard(context: Context?, s: String?) {
        val clipboardManager =
            context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, s))
    }

    /**
     * Holds the class lock while creating, so concurrent callers allocate one at a time. On API 26
     * and above, hasAlpha is passed explicitly and is true only for ARGB_4444 and ARGB_8888, so
     * for example RGB_565 yields an opaque bitmap. Older APIs use the three-argument overload.
     */
    @JvmStatic
    fun createBitmapCompat(width: Int, height: Int, config: Bitmap.Config): Bitmap =
        synchronized(AppUtils::class.java) {
          val hasAlpha = config == Bitmap.Config.ARGB_4444 || config == Bitmap.Config.ARGB_8888
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return Bitmap.createBitmap(width, height, config, hasAlpha)
          }
          return Bitmap.createBitmap(width, height, config)
        }

    // Depth-first walk that stops as soon as the filter finds a matching element.
    @JvmStatic
    fun filterTree(filter: TreeFilter, root: TreeNode): FilterAction {
      // depth counts levels below root, so the upward climb below stops when it reaches root.
      var node: TreeNode? = root
      var depth = 0
      while (node != null) {
        // The filter is cast to FirstMatchFilter on each step, so any other TreeFilter throws
        // ClassCastException.
        val matchFilter = filter as FirstMatchFilter
        // A node matches only when it is an ElementNode that the matcher accepts relative to the
        // filter's root element. The match is recorded on the filter, and STOP ends the whole walk
        // at once.
        var traversalResult: FilterAction =
            if (node is ElementNode &&
                (matchFilter.matcher as ElementMatcher).matches(matchFilter.root as ElementNode, node)
            ) {
              matchFilter.match = node
              FilterAction.STOP
            } else {
              FilterAction.CONTINUE
            }

        if (traversalResult == FilterAction.STOP) return traversalResult

        // A node that does not match and has children is followed by its first child, one level
        // deeper.
        if (traversalResult == FilterAction.CONTINUE && node.childCount() > 0) {
          node = node.getChild(0)
          depth++
          continue
        }

        // With no next sibling, the walk climbs one level per pass until it reaches a level that
        // has a next sibling, or reaches depth 0.
        while (node!!.nextSibling() == null && depth > 0) {
          val tailResult = FilterAction.CONTINUE
          if (traversalResult == tailResult || traversalResult == FilterAction.SKIP_CHILDREN) {
            if (tailResult == FilterAction.STOP) return tailResult
            traversalResult = tailResult
          }
          val parent = node.parent
          depth--
          if (traversalResult == FilterAction.REMOVE) node.removeSelf()
          traversalResult = tailResult
          node = parent
        }

        val tailResult = FilterAction.CONTINUE
        if (traversalResult == tailResult || traversalResult == FilterAction.SKIP_CHILDREN) {
          if (tailResult == FilterAction.STOP) return tailResult
          traversalResult = tailResult
        }

        // Arriving back at root means its whole subtree has been visited; a root with no children
        // returns on the first pass.
        if (node === root) return traversalResult
        // The next sibling is read before any removal so that removing the node does not lose the
        // walk's position.
        val next = node!!.nextSibling()
        if (traversalResult == FilterAction.REMOVE) node.removeSelf()
        node = next
      }
      return FilterAction.CONTINUE
    }

    /**
     * Returns the element itself when its key equals key, and null otherwise, so a single element
     * acts as a context that holds only itself.
     */
    @JvmStatic
    fun getElement(element: ContextElement, key: ContextKey<*>): ContextElement? =
        if (element.key != key) null else element

    /**
     * Opens the system app-details settings page for this package; every other settings intent
     * here falls back to it when its own screen is unavailable.
     */
    @JvmStatic
    fun appDetailsIntent(context: Context): Intent {
      val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
      intent.setData(packageUri(context))
      return intent
    }

    @JvmStatic
    fun getCachedDeviceInfo(): DeviceInfo? {
      // An expireTime of -1 never expires; otherwise the entry is valid while expireTime is at or
      // after the current time. For example, with expireTime 1000 a call at time 999 returns the
      // value, while a call at 1001 evicts the entry and returns null.
      val cache = AppUtils2.instance.memoryCache
      val entry = cache.get("DeviceInfo") as CacheEntry?
      val value: Any?
      if (entry != null) {
        val expireTime = entry.expireTime
        if (expireTime == -1L || expireTime >= System.currentTimeMillis()) {
          value = entry.value
        } else {
          cache.remove("DeviceInfo")
          value = null
        }
      } else {
        value = null
      }
      return value as DeviceInfo?
    }

    @JvmStatic
    fun getJsonList(clazz: Class<*>, key: String): ArrayList<Any?>? {
        // A missing or empty stored string yields a new empty list rather than null; a non-empty
        // string is parsed as a list of clazz elements.
        val content = AppHelper.getString(key, "")
        if (TextUtils.isEmpty(content)) {
            return ArrayList()
        }
        return JsonHelper.fromJson(content, JsonHelper.listTypeOf(clazz)) as ArrayList<Any?>?
    }

    /**
     * Reads the nested map stored under checked_sources_for_search, whose outer keys are compared
     * with source keys by callers. Empty storage, a null parse result and an empty map all yield a
     * fresh empty HashMap, so the result is never null.
     */
    @JvmStatic
    fun getCheckedSourcesMap(): HashMap<String, HashMap<String, String>> {
        val content = AppHelper.getString("checked_sources_for_search", "")
        if (TextUtils.isEmpty(content)) return HashMap()
        // The type is built in two steps because the inner HashMap<String, String> type is the
        // value argument of the outer HashMap, so the parser is told the inner value type as well.
        val valueType = TypeToken.getParameterized(HashMap::class.java, String::class.java, String::class.java).type
        val mapType = TypeToken.getParameterized(HashMap::class.java, String::class.java, valueType).type
        val map = JsonHelper.fromJson(content, mapType) as HashMap<String, HashMap<String, String>>?
        if (map.isNullOrEmpty()) return HashMap()
        return map
    }

    /**
     * Unlike getJsonList, empty storage gives null here rather than an empty value.
     */
    @JvmStatic
    fun getJsonObject(clazz: Class<*>, key: String): Any? {
        val content = AppHelper.getString(key, "")
        if (TextUtils.isEmpty(content)) {
            return null
        }
        return JsonHelper.fromJson(content, clazz)
    }

    /**
     * Picks the settings screen to send the user to for a permission request. An empty list, or
     * one with no special permission per MiscUtils.isSpecialPermission, goes to app details. The
     * three storage permissions together on R and above go to the all-files screen. A single
     * special permission goes to its own screen when the SDK supports it and the intent resolves.
     * Any other mix, for example two special permissions, goes to app details.
     */
    @JvmStatic
    fun getPermissionSettingIntent(context: Context, permissions: ArrayList<String>): Intent {
      if (!permissions.isEmpty()) {
        var hasSpecialPermission = false
        if (!permissions.isEmpty()) {
          for (permission in permissions) {
            if (MiscUtils.isSpecialPermission(permission)) {
              hasSpecialPermission = true
              break
            }
          }
        }
        if (hasSpecialPermission) {
          if (SdkVersions.isAtLeastR() && permissions.size == 3 &&
              permissions.contains("android.permission.MANAGE_EXTERNAL_STORAGE") &&
              permissions.contains("android.permission.READ_EXTERNAL_STORAGE") &&
              permissions.contains("android.permission.WRITE_EXTERNAL_STORAGE")
          ) {
            return manageAllFilesIntent(context)
          }
          // Each branch below leaves intent null on SDK levels below the one its screen needs, and
          // that null check sends those cases to app details.
          if (permissions.size == 1) {
            val permission = permissions[0]
            if ("android.permission.MANAGE_EXTERNAL_STORAGE" == permission) {
              return manageAllFilesIntent(context)
            }
            var intent: Intent? = null
            if ("android.permission.REQUEST_INSTALL_PACKAGES" == permission) {
              if (SdkVersions.isAtLeastO()) {
                intent = Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES")
                intent.setData(packageUri(context))
              }
              return if (intent == null || !IntentUtils.canResolve(context, intent)) appDetailsIntent(context) else intent
            }
            if ("android.permission.SYSTEM_ALERT_WINDOW" == permission) {
              if (SdkVersions.isAtLeastM()) {
                intent = Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION")
                intent.setData(packageUri(context))
              }
              return if (intent == null || !IntentUtils.canResolve(context, intent)) appDetailsIntent(context) else intent
            }
            if ("android.permission.WRITE_SETTINGS" == permission) {
              if (SdkVersions.isAtLeastM()) {
                intent = Intent("android.settings.action.MANAGE_WRITE_SETTINGS")
                intent.setData(packageUri(context))
              }
              return if (intent == null || !IntentUtils.canResolve(context, intent)) appDetailsIntent(context) else intent
            }
            if ("android.permission.NOTIFICATION_SERVICE" == permission) {
              if (SdkVersions.isAtLeastO()) {
                intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                // This screen is addressed by a package-name extra rather than by a package: URI.
                intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
              }
              return if (intent == null || !IntentUtils.canResolve(context, intent)) appDetailsIntent(context) else intent
            }
            if ("android.permission.PACKAGE_USAGE_STATS" == permission) {
              // The usage-access intent is always built; only whether it carries the package URI
              // depends on SdkVersions.usageAccessTakesPackageUri.
              val usageIntent = Intent("android.settings.USAGE_ACCESS_SETTINGS")
              if (SdkVersions.usageAccessTakesPackageUri()) {
                usageIntent.setData(packageUri(context))
              }
              return if (!IntentUtils.canResolve(context, usageIntent)) appDetailsIntent(context) else usageIntent
            }
            if ("android.permission.BIND_NOTIFICATION_LISTENER_SERVICE" == permission) {
              // No package URI is attached to the notification listener screen.
              val listenerIntent =
                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
                  } else {
                    Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
                  }
              return if (!IntentUtils.canResolve(context, listenerIntent)) appDetailsIntent(context) else listenerIntent
            }
            if ("android.permission.SCHEDULE_EXACT_ALARM" == permission) {
              if (SdkVersions.isAtLeastS()) {
                intent = Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM")
                intent.setData(packageUri(context))
              }
              return if (intent == null || !IntentUtils.canResolve(context, intent)) appDetailsIntent(context) else intent
            }
            if ("android.permission.ACCESS_NOTIFICATION_POLICY" == permission) {
              if (SdkVersions.isAtLeastM()) {
                // The notification policy screen is opened without a package URI.
                intent = Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS")
              }
              return if (intent == null || !IntentUtils.canResolve(context, intent)) appDetailsIntent(context) else intent
            }
            if ("android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS" == permission) {
              if (SdkVersions.isAtLeastM()) {
                intent = Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS")
                intent.setData(packageUri(context))
              }
              return if (intent == null || !IntentUtils.canResolve(context, intent)) appDetailsIntent(context) else intent
            }
          }
          // A single special permission that is not listed above ends here.
          return appDetailsIntent(context)
        }
      }
      return appDetailsIntent(context)
    }

    /**
     * A supplier that already memoizes is returned unchanged, so memoizing twice adds no extra
     * layer. A Serializable supplier gets the serializable wrapper so the result stays
     * serializable.
     */
    @JvmStatic
    fun memoize(supplier: ValueSupplier): ValueSupplier =
      if (supplier is CachingSupplier || supplier is SerializableCachingSupplier) supplier
      else if (supplier is Serializable) SerializableCachingSupplier(supplier) else CachingSupplier(supplier)

    /**
     * A SortedSet with a null comparator counts as natural ordering, so it matches when comparator
     * equals Comparator.naturalOrder(). Any iterable that is neither a SortedSet nor a
     * SortedValues returns false, because its order is not known. The two comparators are compared
     * with equals.
     */
    @JvmStatic
    fun hasSameComparator(comparator: Comparator<*>, iterable: Iterable<*>): Boolean {
      val otherComparator: Comparator<*> =
          if (iterable is SortedSet<*>) {
            iterable.comparator() ?: Comparator.naturalOrder<Comparable<Any>>()
          } else if (iterable is SortedValues) {
            iterable.comparator()
          } else {
            return false
          }
      return comparator == otherComparator
    }

    /**
     * Below R no intent is built, so the app details screen is returned.
     */
    @JvmStatic
    fun manageAllFilesIntent(context: Context): Intent {
      // 所有文件访问权
      val intent = if (SdkVersions.isAtLeastR()) Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION").apply { data = packageUri(context) }
      else null
      return if (intent == null || !IntentUtils.canResolve(context, intent)) appDetailsIntent(context) else intent
    }

    /**
     * FunctionBase reports its own arity; other lambdas are matched by interface for up to four
     * parameters, and anything else gives -1, which no non-negative arity matches.
     */
    private val Function<*>.functionArity: Int
      get() = when (this) {
        is FunctionBase<*> -> arity
        is Function0<*> -> 0
        is Function1<*, *> -> 1
        is Function2<*, *, *> -> 2
        is Function3<*, *, *, *> -> 3
        is Function4<*, *, *, *, *> -> 4
        else -> -1
      }

    /**
     * Anything that is not a Function, including null, returns false.
     */
    @JvmStatic
    fun isFunctionOfArity(arity: Int, o: Any?): Boolean =
      (o is Function<*>) && o.functionArity == arity

    /**
     * Clears the slots from from (inclusive) to to (exclusive); when from is greater than or equal
     * to to, nothing changes.
     */
    @JvmStatic
    fun fillNulls(array: Array<Any?>, from: Int, to: Int) {
      for (index in from until to) {
        array[index] = null
      }
    }

    /**
     * Removing the element's own key leaves the empty context; any other key leaves the element
     * unchanged.
     */
    @JvmStatic
    fun minusKey(element: ContextElement, key: ContextKey<*>): CoroutineContext =
      if (element.key == key) EmptyExecutionContext.INSTANCE else element

    /**
     * A continuation that is not a DispatchingContinuation is resumed directly. Otherwise, when
     * the dispatcher needs a dispatch, the result is stored as state and the continuation is
     * handed to the dispatcher. When no dispatch is needed, the continuation runs on the current
     * thread's loop: at or above the use-count limit it is queued, and below the limit it is
     * resumed inline.
     */
    @JvmStatic
    fun resumeWithDispatch(result: Any?, continuation: ContinuationHandle) {
      if (continuation is DispatchingContinuation) {
        val exception = ResultBox.exceptionOrNull_impl(result)
        var resumed = false
        // A failed result is wrapped as a CompletedExceptionally so the dispatched continuation can tell
        // failure from a plain value.
        val pendingState: Any? = if (exception == null) result else CompletedExceptionally(false, exception)
        // state and resumeMode are set before the hand-over, so they are in place when the
        // dispatcher runs the continuation.
        if (continuation.dispatcher.isDispatchNeeded(continuation.context)) {
          continuation.state = pendingState
          continuation.resumeMode = 1
          continuation.dispatcher.dispatch(continuation.context, continuation)
        } else {
          val loop = LoopHolder.current()
          if (loop.useCount >= 4294967296L) {
            continuation.state = pendingState
            continuation.resumeMode = 1
            loop.enqueue(continuation)
          } else {
            // The use count is raised for the inline run and lowered on every way out, including
            // when reportFatal itself throws, so the loop's count stays balanced.
            loop.incrementUseCount(true)
            try {
              // A job that is no longer active overrides the supplied result: the continuation
              // resumes with a failure built from the job's cancellation cause, and result is
              // dropped.
              val job = continuation.context.get(TaskJob.KEY) as TaskJob?
              if (job != null && !job.isActive) {
                continuation.resumeWith(
                    ResultBox.constructor_impl(MiscUtils.createFailure((job as JobBase).cancellationCause())))
                resumed = true
              }
              if (!resumed) {
                val context = continuation.context
                // The continuation's context is entered for the delegate's run and restored in
                // finally, even when resumeWith throws.
                val oldValue = ContextSwitcher.enterContext(context, continuation.countOrElement)
                try {
                  continuation.delegate.resumeWith(result)
                } finally {
                  ContextSwitcher.restoreContext(context, oldValue)
                }
              }
              // run the events queued while resuming
              while (loop.processNextEvent()) {
              }
            } catch (e: Throwable) {
              // Any throwable from the inline run goes to reportFatal instead of propagating.
              try {
                continuation.reportFatal(e, null)
              } catch (fatal: Throwable) {
                loop.decrementUseCount()
                throw fatal
              }
            }
            loop.decrementUseCount()
          }
        }
      } else {
        continuation.resumeWith(result)
      }
    }

    /**
     * Other continuations are described as toString@identity-hex. If toString throws, the fallback
     * is the class name with the identity hash, so the failure does not escape this method.
     */
    @JvmStatic
    fun describeContinuation(t: ContinuationHandle): String =
      if (t is DispatchingContinuation) {
        t.toString()
      } else {
        val described: Any? =
            try {
              ResultBox.constructor_impl("$t@${hexAddress(t)}")
            } catch (e: Throwable) {
              ResultBox.constructor_impl(MiscUtils.createFailure(e))
            }
        (if (ResultBox.exceptionOrNull_impl(described) != null) t.javaClass.name + "@" + hexAddress(t) else described) as String
      }

    @JvmStatic
    fun throwClassCast(o: Any?, s: String): Nothing {
      // Null is named as "null"; for example, a String gives "java.lang.String cannot be cast to
      // kotlin.collections.MutableList".
      val message = (if (o == null) "null" else o.javaClass.name) + " cannot be cast to " + s
      val e = ClassCastException(message)
      AppUtils2.trimStackTrace(AppUtils::class.java.name, e)
      throw e
    }

    // Depth-first walk that copes with the visitor removing the current node.
    @JvmStatic
    fun traverseTree(visitor: TreeVisitor, root: TreeNode) {
      AppUtils2.checkNotNull(visitor)
      AppUtils2.checkNotNull(root)
      // depth is relative to root; it is passed to onEnter and onExit and limits the upward climb.
      var node: TreeNode? = root
      var depth = 0
      while (node != null) {
        // Parent, parent child count and next sibling are captured before onEnter, because onEnter
        // may detach the node, after which node.parent and nextSibling no longer lead back into
        // the tree.
        val parent = node.parent
        val parentChildCount = if (parent != null) parent.childCount() else 0
        val next = node.nextSibling()
        visitor.onEnter(node, depth)
        if (parent != null && node.parent == null) {
          // If the parent lost a child, the sibling captured before onEnter is the next node to
          // visit; when there was none, the walk leaves the parent as after its last child, without
          // entering it or descending into it again.
          if (parentChildCount != parent.childCount()) {
            if (next != null) {
              node = next
              continue
            }
            depth--
            node = parent
          } else {
            // The node was detached but the parent's child count did not change, so it was
            // replaced in place, and the replacement at the same index is walked instead.
            node = parent.getChild(node.siblingIndex)
          }
        }
        // After leaving a parent, node is that parent, and its children are not entered again.
        if (node !== parent && node!!.childCount() > 0) {
          node = node.getChild(0)
          depth++
          continue
        }
        // onExit runs for each level being left, deepest first.
        while (node!!.nextSibling() == null && depth > 0) {
          visitor.onExit(node, depth)
          node = node.parent
          depth--
        }
        visitor.onExit(node!!, depth)
        // The walk stops after exiting root, so root's own siblings are never visited.
        if (node === root) {
          break
        }
        node = node.nextSibling()
      }
    }

    /**
     * Identical references, including two nulls, are equal; a null on the left alone gives false.
     */
    @JvmStatic
    fun safeEquals(a: Any?, b: Any?): Boolean = a === b || (a != null && a.equals(b))

    @JvmStatic
    fun checkRangeEnd(toIndex: Int, size: Int) {
      // toIndex equal to size is allowed because the end index is exclusive.
      if (toIndex > size) {
        throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
      }
    }

    /**
     * Uses the identity hash rather than hashCode, so an overridden hashCode has no effect; null
     * gives "0".
     */
    @JvmStatic
    fun hexAddress(o: Any?): String = Integer.toHexString(System.identityHashCode(o))

    /**
     * Builds the package: URI that the settings intents above use to address this app.
     */
    @JvmStatic
    fun packageUri(context: Context): Uri = Uri.parse("package:" + context.packageName)

    @JvmStatic
    fun isNullOrEmptyString(s: String?): Boolean = s == null || s.length == 0
  }
}
