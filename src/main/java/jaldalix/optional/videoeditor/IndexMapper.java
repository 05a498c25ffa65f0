/*
 * Hands out consecutive indices for two independent kinds, TYPE_FIRST and TYPE_SECOND, and maps
 * them back to a compact display order. Each kind keeps a base, taken from the first non-negative
 * stackIndex given to allocateIndex, and a list of allocated indices in allocation order. While a
 * list is non-empty, a new allocation is its last entry plus one. releaseIndex removes a value,
 * and mapIndex returns a value's list position plus the base, so the gap a release leaves is
 * closed. reset and release both return every kind to its unset state.
 */
package jaldalix.optional.videoeditor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class IndexMapper {
    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * -1 marks a kind with no base yet; mapIndex then returns its input unchanged.
     */
    private int firstBase = -1;
    private int secondBase = -1;

    /**
     * Allocated indices in allocation order; the position of a value here, plus the base, is its
     * mapped index.
     */
    private List<Integer> firstList = new ArrayList<>();
    private List<Integer> secondList = new ArrayList<>();

    /**
     * Marks int parameters meant to hold TYPE_FIRST or TYPE_SECOND; with SOURCE retention it is
     * not kept in the class file, so nothing checks it at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface IndexType {
    }

    public void reset() {
        // A non-null PatchProxy result means the body below is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "542d0ef7c9c6bac114c7cd54e7e2ae48")
                != null) {
            return;
        }
        firstBase = -1;
        secondBase = -1;
        firstList.clear();
        secondList.clear();
    }

    public int allocateIndex(@IndexType int indexType, int stackIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(indexType), new Integer(stackIndex)},
                this, changeQuickRedirect, false, "cb7e0e422322feb5c12d63352d20cd83");
        if (result != null) {
            return (Integer) result.result;
        }
        // Negative indices pass through unchanged and are not recorded, so they never set a base
        // or enter a list.
        if (stackIndex < 0) {
            return stackIndex;
        }

        int realIndex = stackIndex;
        switch (indexType) {
            case TYPE_FIRST:
                // The base is fixed by the first allocation of a kind and stays until reset or
                // release, even if every index is later released.
                if (firstBase == -1) {
                    firstBase = stackIndex;
                }
                // For example, allocate(FIRST, 3) gives 3 (base 3), then allocate(FIRST, 7) gives
                // 4, since it follows the last entry; stackIndex is used only when the list is
                // empty.
                if (firstList.size() > 0) {
                    realIndex = ((Integer) ZeusTransformUtils.preCheckCast(firstList.get(firstList.size() - 1),
                            Integer.class, "jaldalix.plugin.videoeditor")).intValue() + 1;
                }
                firstList.add(realIndex);
                break;
            case TYPE_SECOND:
                if (secondBase == -1) {
                    secondBase = stackIndex;
                }
                if (secondList.size() > 0) {
                    realIndex = ((Integer) ZeusTransformUtils.preCheckCast(secondList.get(secondList.size() - 1),
                            Integer.class, "jaldalix.plugin.videoeditor")).intValue() + 1;
                }
                secondList.add(realIndex);
                break;
        }
        // Any type other than the two constants returns stackIndex without recording it.
        return realIndex;
    }

    public void releaseIndex(@IndexType int indexType, int realIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(indexType), new Integer(realIndex)}, this,
                changeQuickRedirect, false, "a17d53833887fc935cf5e0f05a888b75") != null) {
            return;
        }
        switch (indexType) {
            case TYPE_FIRST:
                // Integer.valueOf makes this remove(Object), which drops the first equal value
                // rather than the element at that position; an absent value leaves the list
                // unchanged.
                firstList.remove(Integer.valueOf(realIndex));
                break;
            case TYPE_SECOND:
                secondList.remove(Integer.valueOf(realIndex));
                break;
        }
    }

    /**
     * 根据类型查询对应的显示顺序。
     * 如果超过了栈顶还在继续添加，那么则返回输入的realIndex;
     *
     * @param indexType 类型
     * @param realIndex 输入的位置，通过该位置查询对应当前顺序的index。
     * @return 如果真实的顺序存在，则返回真实顺序的index，否则直接返回realIndex。
     */
    public int mapIndex(@IndexType int indexType, int realIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(indexType), new Integer(realIndex)},
                this, changeQuickRedirect, false, "1ad8ee99dd5e55079bf3cb4a4df7f01b");
        if (result != null) {
            return (Integer) result.result;
        }
        switch (indexType) {
            case TYPE_FIRST:
                // Values below the base, or any value before the first allocation, are not
                // remapped.
                if (realIndex < firstBase || firstBase == -1) {
                    return realIndex;
                }

                for (int i = 0; i < firstList.size(); i++) {
                    if (realIndex == ((Integer) ZeusTransformUtils.preCheckCast(firstList.get(i), Integer.class,
                            "jaldalix.plugin.videoeditor")).intValue()) {
                        // Continuing the example with list [3, 4, 5] and base 3, releasing 4
                        // leaves [3, 5], so mapIndex(FIRST, 5) returns 1 + 3 = 4.
                        return i + firstBase;
                    }
                }
                break;
            case TYPE_SECOND:
                if (realIndex < secondBase || secondBase == -1) {
                    return realIndex;
                }

                for (int i = 0; i < secondList.size(); i++) {
                    if (realIndex == ((Integer) ZeusTransformUtils.preCheckCast(secondList.get(i), Integer.class,
                            "jaldalix.plugin.videoeditor")).intValue()) {
                        return i + secondBase;
                    }
                }
                break;
        }

        // Reached for values never allocated or already released, and for unknown types.
        return realIndex;
    }

    /**
     * Clears the same state as reset, so the mapper can be used again afterwards.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "71033ce983bc6376c71b63034557ce67")
                != null) {
            return;
        }
        firstBase = -1;
        secondBase = -1;
        firstList.clear();
        secondList.clear();
    }
}
