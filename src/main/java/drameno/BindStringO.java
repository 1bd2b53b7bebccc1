/*
 * Captures a key string; invoke casts its argument to MemberBuilder and returns
 * SignatureDefinitions.configureMember(key, builder) unchanged.
 */
package drameno;

import functional.ObjectFunction;

class BindStringO implements ObjectFunction {
    private final String key;

    public BindStringO(String k) { key = k; }

    @Override
    public Object invoke(final Object capture) {
        return SignatureDefinitions.configureMember(this.key, (SignatureBuilder.ClassBuilder.MemberBuilder) capture);
    }
}
