/*
 * Captures a key string; invoke casts its argument to MemberBuilder and returns
 * SignatureDefinitions.defineMember(key, builder).
 */
package drameno;

import functional.ObjectFunction;

class BindStringE implements ObjectFunction {
    private final String key;

    public BindStringE(String k) { key = k; }

    @Override
    public Object invoke(final Object capture) {
        return SignatureDefinitions.defineMember(this.key, (SignatureBuilder.ClassBuilder.MemberBuilder) capture);
    }
}
