package app.descriptors;

import java.util.Comparator;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils;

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
    private static Integer compareByKindAndName(DeclarationDescriptor first, DeclarationDescriptor second) {
        int kindDiff = rankOf(second) - rankOf(first);
        if (kindDiff != 0) return kindDiff;

        if (DescriptorUtils.isEnumEntry(first) && DescriptorUtils.isEnumEntry(second)) {
            return 0;
        }

        int nameDiff = first.getName().compareTo(second.getName());
        if (nameDiff != 0) return nameDiff;

        return null;
    }

    /**
     * Returns the numeric rank for a descriptor kind.
     *
     * @param desc The descriptor.
     * @return Kind rank.
     */
    private static int rankOf(DeclarationDescriptor desc) {
        if (DescriptorUtils.isEnumEntry(desc)) return 8;
        if (desc instanceof ConstructorDescriptor) return 7;
        if (desc instanceof PropertyDescriptor) {
            return ((PropertyDescriptor) desc).getExtensionReceiverParameter() == null ? 6 : 5;
        }
        if (desc instanceof FunctionDescriptor) {
            return ((FunctionDescriptor) desc).getExtensionReceiverParameter() == null ? 4 : 3;
        }
        if (desc instanceof ClassDescriptor) return 2;
        if (desc instanceof TypeAliasDescriptor) return 1;
        return 0;
    }

    /**
     * Compares two descriptors; returns 0 when neither kind nor name differs.
     *
     * @param a The first descriptor.
     * @param b The second descriptor.
     * @return Comparison result.
     */
    public int compareDescriptors(DeclarationDescriptor a, DeclarationDescriptor b) {
        Integer comparison = compareByKindAndName(a, b);
        return comparison != null ? comparison : 0;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareDescriptors((DeclarationDescriptor) o1, (DeclarationDescriptor) o2);
    }
}
