/*
 * Tests helper routines in AppUtils and AppUtils2. They cover a tree walk that copes with nodes
 * being removed or replaced during the visit, a first-match tree filter, and null, cast, arity,
 * array and range checks. They also cover live filtered and union set views, set equality and
 * hashing, memoized suppliers, a collection toString that guards against self-reference, and a
 * segment and entry factory. expect runs a lambda and requires the exact exception class.
 */
package com.lorretec;

import static org.junit.Assert.*;

import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import androidx.media3.ui.EmbeddedSpanFilter;

import java.util.*;

import kotlin.UninitializedPropertyAccessException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectionsTest {
    /**
     * Compares the thrown class with equals, so a subclass of the expected type fails the test. If
     * nothing is thrown, an AssertionError naming the type fails it too.
     */
    static <T extends Throwable> T expect(Class<T> type, Runnable r) {
        try {
            r.run();
        } catch (Throwable t) {
            assertEquals(type, t.getClass());
            return type.cast(t);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void traverseTreeFollowsRemovedAndReplaced() {
        // The tree is root with children a (holding a1), b, c and d.
        TreeNode root = new TreeNode(null, 0), a = new TreeNode(root, 0), a1 = new TreeNode(a, 0);
        TreeNode b = new TreeNode(root, 1), c = new TreeNode(root, 2), d = new TreeNode(root, 3);
        List<TreeNode> entered = new ArrayList<>(), exited = new ArrayList<>();
        AppUtils.traverseTree(new TreeVisitor() {
            public void onEnter(TreeNode node, int depth) {
                entered.add(node);
                // b removes itself on entry. The walk must move on to whatever now holds b's slot,
                // and b gets no exit call.
                if (node == b) b.removeSelf();
                if (node == c) {
                    c.removeSelf();
                    // c is replaced in its own slot by a new node c2 that has one child x. Because
                    // b is already gone, that slot is 1.
                    new TreeNode(new TreeNode(root, c.siblingIndex), 0);
                }
            }

            public void onExit(TreeNode node, int depth) {
                exited.add(node);
            }
        }, root);
        TreeNode c2 = root.getChild(1), x = c2.getChild(0);
        // The replacement c2 itself is never entered, but the walk descends into its child x. c2
        // is still exited after x.
        assertEquals(Arrays.asList(root, a, a1, b, c, x, d), entered);
        assertEquals(Arrays.asList(a1, a, x, c2, d, root), exited);

        // Removing a last child: no exit for it, ancestors without a next sibling exit once.
        String head = "+r@0 +a@1 +a1@2 -a1@2 +a2@2 ";
        // Each entry maps the node to remove on entry to the expected log of +name@depth and
        // -name@depth. A LinkedHashMap keeps the runs in a fixed order.
        Map<String, String> walks = new LinkedHashMap<>();
        walks.put("a2", head + "-a@1 +b@1 +b1@2 -b1@2 -b@1 -r@0");
        walks.put("b1", head + "-a2@2 -a@1 +b@1 +b1@2 -b@1 -r@0");
        walks.put("b", head + "-a2@2 -a@1 +b@1 -r@0");
        for (Map.Entry<String, String> walk : walks.entrySet()) {
            // The tree is rebuilt for each run because removal changes it: r holds a (a1, a2) and
            // b (b1).
            TreeNode r = new TreeNode(null, 0), ta = new TreeNode(r, 0), tb = new TreeNode(r, 1);
            List<TreeNode> all = Arrays.asList(r, ta, new TreeNode(ta, 0), new TreeNode(ta, 1), tb, new TreeNode(tb, 0));
            List<String> names = Arrays.asList("r", "a", "a1", "a2", "b", "b1");
            StringBuilder log = new StringBuilder();
            AppUtils.traverseTree(new TreeVisitor() {
                public void onEnter(TreeNode node, int depth) {
                    log.append(" +").append(names.get(all.indexOf(node))).append('@').append(depth);
                    // Removal happens inside onEnter, which is the case these walks check.
                    if (names.get(all.indexOf(node)).equals(walk.getKey())) node.removeSelf();
                }

                public void onExit(TreeNode node, int depth) {
                    log.append(" -").append(names.get(all.indexOf(node))).append('@').append(depth);
                }
            }, r);
            assertEquals(walk.getValue(), log.toString().trim());
        }
    }

    @Test
    public void filterTreeStopsAtFirstMatchInsideRoot() {
        ElementNode root = new ElementNode(null, 0);
        TreeNode t = new TreeNode(root, 0);
        ElementNode e1 = new ElementNode(t, 0), e2 = new ElementNode(root, 1);
        // Matches the first element other than root. The walk is depth first, so e1 under t is
        // found before e2.
        FirstMatchFilter first = new FirstMatchFilter(root, (r, e) -> e != r);
        assertEquals(FilterAction.STOP, AppUtils.filterTree(first, root));
        assertSame(e1, first.match);
        FirstMatchFilter inT = new FirstMatchFilter(root, (r, e) -> e == e2);
        // Filtering only the subtree t cannot reach e2, a sibling of t. The filter continues and
        // records no match.
        assertEquals(FilterAction.CONTINUE, AppUtils.filterTree(inT, t));
        assertNull(inT.match);
    }

    @Test
    public void nullAndShapeChecks() {
        NullPointerException npe = expect(NullPointerException.class, () -> AppUtils2.checkNotNullParam(null, "key"));
        // The message names the calling lambda method and the parameter. The top stack frame
        // belongs to the test class, so the helper's own frames are not on top.
        assertTrue(npe.getMessage().matches(".*method com.lorretec.CollectionsTest.lambda\\$nullAndShapeChecks\\$\\d+, parameter key"));
        assertEquals(CollectionsTest.class.getName(), npe.getStackTrace()[0].getClassName());
        RuntimeException u = expect(UninitializedPropertyAccessException.class, () -> AppUtils2.throwUninitialized("site"));
        assertEquals("lateinit property site has not been initialized", u.getMessage());
        assertEquals(CollectionsTest.class.getName(), u.getStackTrace()[0].getClassName());

        List<Object> list = new ArrayList<>();
        // A list that is already mutable comes back as the same instance. Kotlin's EmptyList and a
        // non-list both fail with ClassCastException.
        assertSame(list, AppUtils.asMutableList(list));
        ClassCastException cce = expect(ClassCastException.class, () -> AppUtils.asMutableList(CollectionsKt.emptyList()));
        assertEquals("kotlin.collections.EmptyList cannot be cast to kotlin.collections.MutableList", cce.getMessage());
        expect(ClassCastException.class, () -> AppUtils.asMutableList("text"));

        SelfReferenceFormatter one = new SelfReferenceFormatter(null);
        Function2<Object, Object, Object> two = (p, q) -> p;
        // SelfReferenceFormatter counts as a one-argument function and a Function2 lambda as a
        // two-argument one. A String is a function of no arity.
        assertTrue(AppUtils.isFunctionOfArity(1, one) && AppUtils.isFunctionOfArity(2, two));
        assertFalse(AppUtils.isFunctionOfArity(1, two) || AppUtils.isFunctionOfArity(0, "f"));
        // A null argument passes the arity check without an exception.
        AppUtils.checkFunctionArity(2, null);
        cce = expect(ClassCastException.class, () -> AppUtils.checkFunctionArity(2, one));
        assertTrue(cce.getMessage().endsWith("SelfReferenceFormatter cannot be cast to kotlin.jvm.functions.Function2"));

        Object[] arr = AppUtils.createArray(3);
        arr[0] = "a";
        // Only the first n slots are checked: slot 0 is set, so n=1 passes, and n=2 fails at the
        // null in slot 1.
        AppUtils.checkNotNullElements(1, arr);
        assertEquals("at index 1", expect(NullPointerException.class, () -> AppUtils.checkNotNullElements(2, arr)).getMessage());
        AppUtils.fillNulls(arr, 0, 1);
        assertNull(arr[0]);
        expect(IllegalArgumentException.class, () -> AppUtils.createArray(-1));
        // An end equal to the size is allowed. One past it throws.
        AppUtils.checkRangeEnd(4, 4);
        expect(IndexOutOfBoundsException.class, () -> AppUtils.checkRangeEnd(5, 4));
    }

    @Test
    public void filterSetCombinesOverTheSourceAndKeepsOrder() {
        Set<Integer> src = new HashSet<>(Arrays.asList(1, 2, 3, 4, 6));
        FilteringSet even = AppUtils2.filterSet(src, o -> (Integer) o % 2 == 0);
        // Filtering a filtered set combines both predicates over the original set rather than
        // stacking views.
        FilteringSet both = AppUtils2.filterSet(even, o -> (Integer) o > 2);
        assertSame(src, both.unfiltered);
        src.add(8);
        // The view is live: 8 added to the source after filtering appears in the result.
        assertEquals(new HashSet<>(Arrays.asList(4, 6, 8)), both);

        TreeSet<Integer> sorted = new TreeSet<>(Comparator.reverseOrder());
        sorted.addAll(src);
        // On the reverse-sorted set {8,6,4,3,2,1}, ">1" then "odd" leaves only 3. The result is
        // still a sorted view over the same TreeSet.
        SortedSet view = (SortedSet) AppUtils2.filterSet(AppUtils2.filterSet(sorted, o -> (Integer) o > 1), o -> (Integer) o % 2 == 1);
        assertTrue(view instanceof FilteringSortedSet && ((FilteringSet) view).unfiltered == sorted);
        assertEquals(Arrays.asList(3), new ArrayList<>(view));
        assertEquals(3, view.last());
        // In reverse order headSet(3) is {8,6,4}, and none of these is odd. tailSet(2) is {2,1},
        // and none passes both filters, so last() throws.
        assertTrue(view.headSet(3).isEmpty());
        assertTrue(AppUtils.hasSameComparator(Comparator.reverseOrder(), view));
        expect(NoSuchElementException.class, () -> view.tailSet(2).last());

        Object size = new RelativeSizeSpan(2f), bold = new StyleSpan(1);
        Set<Object> spans = new LinkedHashSet<>(Arrays.asList("plain", size, bold));
        // Of the three elements, the plain string never passes. Filter 0 keeps only the size span,
        // and filter 1 keeps both spans in insertion order.
        assertEquals(Collections.singleton(size), AppUtils2.filterSet(spans, new EmbeddedSpanFilter(0)));
        assertEquals(Arrays.asList(size, bold), new ArrayList<>(AppUtils2.filterSet(spans, new EmbeddedSpanFilter(1))));
    }

    @Test
    public void setViewsAndHelpers() {
        Set<Integer> s1 = new LinkedHashSet<>(Arrays.asList(1, 2)), s2 = new LinkedHashSet<>(Arrays.asList(2, 3));
        UnionView union = AppUtils2.unionOf(s1, s2);
        s2.add(4);
        // The union is live and ordered: s1's elements first, then s2's elements not in s1,
        // including 4 added after creation.
        assertEquals(Arrays.asList(1, 2, 3, 4), new ArrayList<>(union));
        assertEquals("set1", expect(NullPointerException.class, () -> AppUtils2.unionOf(null, s2)).getMessage());

        assertTrue(AppUtils2.setEquals(union, new HashSet<>(Arrays.asList(4, 3, 2, 1))));
        // Sets whose element types cannot be compared must give false rather than an exception.
        assertFalse(AppUtils2.setEquals(new TreeSet<>(Arrays.asList("a")), Collections.singleton(1)));
        // Elements' hash codes are summed with null counted as 0: 2+3+4 = 9.
        assertEquals(2 + 3 + 4, AppUtils2.setHashCode(new HashSet<>(Arrays.asList(2, null, 3, 4))));

        // A TreeSet without a comparator matches natural order, while a non-sorted set never
        // matches.
        assertTrue(AppUtils.hasSameComparator(Comparator.naturalOrder(), new TreeSet<>()));
        assertFalse(AppUtils.hasSameComparator(Comparator.naturalOrder(), s1));

        List<Integer> twice = Arrays.asList(2, 2, 3, 4);
        // The counted collection's element set {2,3,4} decides what is removed from target, so
        // only 2 goes and the call reports a change.
        CountingCollection counted = new CountingCollection() {
            public Set elementSet() { return new HashSet<>(twice); }
            public int size() { return twice.size(); }
            public Iterator iterator() { return twice.iterator(); }
        };
        Set<Integer> target = new HashSet<>(Arrays.asList(1, 2));
        assertTrue(AppUtils2.removeAllElements(target, counted));
        assertEquals(Collections.singleton(1), target);

        int[] calls = {0};
        ValueSupplier memo = AppUtils.memoize(() -> ++calls[0]);
        assertEquals(1, memo.get());
        // The counter stays at 1, so the underlying supplier ran once. Memoizing a memoized
        // supplier returns it unchanged.
        assertEquals(1, memo.get());
        assertSame(memo, AppUtils.memoize(memo));
        ValueSupplier serial = (ValueSupplier & java.io.Serializable) () -> "v";
        // A serializable supplier gets the serializable caching wrapper.
        assertTrue(AppUtils.memoize(serial) instanceof SerializableCachingSupplier);

        BaseCollection<Object> self = new BaseCollection<Object>() {
            final List<Object> items = Arrays.asList(1, this);
            public Iterator<Object> iterator() { return items.iterator(); }
            public int size() { return 2; }
        };
        // An element that is the collection itself prints as a placeholder instead of recursing.
        assertEquals("[1, (this Collection)]", self.toString());
    }

    @Test
    public void entryHelperMakesCopiesAndSegments() {
        AnimationCallbacks helper = AnimationCallbacks.INSTANCE_3;
        InternalMap map = new InternalMap();
        // The segment keeps the map it was made for, and its table has the first size given (16).
        StrongSegment segment = (StrongSegment) helper.newSegment(map, 16, 64);
        assertSame(map, segment.map);
        assertEquals(16, segment.table.length);
        DummyValueEntry tail = (DummyValueEntry) helper.newEntry(segment, "t", 1, null);
        DummyValueEntry head = (DummyValueEntry) helper.newEntry(segment, "k", 7, tail);
        assertSame(tail, head.next);
        // The copy keeps key and hash but takes the new next link, null here, instead of the
        // original's tail.
        DummyValueEntry copy = (DummyValueEntry) helper.copyEntry(segment, head, null);
        assertEquals("k", copy.key);
        assertEquals(7, copy.hash);
        assertNull(copy.next);
    }
}
