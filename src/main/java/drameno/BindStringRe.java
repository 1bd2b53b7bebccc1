/*
 * Captures a key string; invoke casts its argument to MemberBuilder and returns
 * SignatureDefinitions.describeMember(key, builder) unchanged.
 */
package drameno;

import functional.ObjectFunction;

class BindStringRe implements ObjectFunction {
    private final String key;

    public BindStringRe(String k) { key = k; }

    @Override
    public Object invoke(final Object capture) {
        return SignatureDefinitions.describeMember(this.key, (SignatureBuilder.ClassBuilder.MemberBuilder) capture);
    }
}
