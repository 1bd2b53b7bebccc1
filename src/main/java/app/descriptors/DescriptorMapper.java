package app.descriptors;

import holders.DescriptorHolder;
import functions.ObjectFunction;

/**
 * {@link ObjectFunction} implementation used by descriptor mapping.
 */
class DescriptorMapper implements ObjectFunction {

    /**
     * The source descriptor holder.
     */
    private final DescriptorHolder source;

    /**
     * Constructor with source holder.
     *
     * @param source The source holder.
     */
    public DescriptorMapper(DescriptorHolder source) {
        this.source = source;
    }

    @Override
    public Object invoke(Object arg) {
        return DescriptorUtils.apply(source, arg);
    }
}
