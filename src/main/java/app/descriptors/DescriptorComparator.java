package app.descriptors;

import java.util.Comparator;

import kotlin.reflect.jvm.internal.impl.descriptors.d_2;
import kotlin.reflect.jvm.internal.impl.descriptors.f1_2;
import kotlin.reflect.jvm.internal.impl.descriptors.j_2;
import kotlin.reflect.jvm.internal.impl.descriptors.k_2;
import kotlin.reflect.jvm.internal.impl.descriptors.t0_2;
import kotlin.reflect.jvm.internal.impl.descriptors.w;

/**
 * Orders descriptors by kind and then by name.
 */
public class DescriptorComparator implements Comparator {

    /**
     * Singleton instance.
     */
    public static final DescriptorComparator INSTANCE = new DescriptorComparator();

    /**
     * Private constructor.
     */
    private DescriptorComparator() {
    }

    /**
     * Compares two descriptors by kind and name. Returns null if no difference.
     *
     * @param first The first descriptor.
     * @param second The second descriptor.
     * @return Integer comparison result or null.
     */
    private static Integer compareByKindAndName(k_2 first, k_2 second) {
        int kindDiff = rankOf(second) - rankOf(first);
        if (kindDiff != 0) return kindDiff;

        if (DescriptorKinds.isHighestRanked(first) && DescriptorKinds.isHighestRanked(second)) {
            return 0;
        }

        int nameDiff = first.getName().c(second.getName());
        if (nameDiff != 0) return nameDiff;

        return null;
    }

    /**
     * Returns the numeric rank for a descriptor kind.
     *
     * @param desc The descriptor.
     * @return Kind rank.
     */
    private static int rankOf(k_2 desc) {
        if (DescriptorKinds.isHighestRanked(desc)) return 8;
        if (desc instanceof j_2) return 7;
        if (desc instanceof t0_2) {
            return ((t0_2) desc).K() == null ? 6 : 5;
        }
        if (desc instanceof w) {
            return ((w) desc).K() == null ? 4 : 3;
        }
        if (desc instanceof d_2) return 2;
        if (desc instanceof f1_2) return 1;
        return 0;
    }

    /**
     * Compares two descriptors; returns 0 when neither kind nor name differs.
     *
     * @param a The first descriptor.
     * @param b The second descriptor.
     * @return Comparison result.
     */
    public int compareDescriptors(k_2 a, k_2 b) {
        Integer comparison = compareByKindAndName(a, b);
        return comparison != null ? comparison : 0;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareDescriptors((k_2) o1, (k_2) o2);
    }
}
