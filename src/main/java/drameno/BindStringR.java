/*
 * Captures a key string; invoke casts its argument to MemberBuilder and returns
 * SignatureDefinitions.declareMember(key, builder).
 */
package drameno;

import functional.ObjectFunction;

class BindStringR implements ObjectFunction {
    private final String key;

    public BindStringR(String k) { key = k; }

    @Override
    public Object invoke(final Object capture) {
        return SignatureDefinitions.declareMember(this.key, (SignatureBuilder.ClassBuilder.MemberBuilder) capture);
    }
}
