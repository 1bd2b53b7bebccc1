/*
 * Captures a key string; invoke casts its argument to MemberBuilder and returns
 * SignatureDefinitions.completeMember(key, builder).
 */
package drameno;

import functional.ObjectFunction;

class BindStringU implements ObjectFunction {
    private final String key;

    public BindStringU(String k) { key = k; }

    @Override
    public Object invoke(final Object capture) {
        return SignatureDefinitions.completeMember(this.key, (SignatureBuilder.ClassBuilder.MemberBuilder) capture);
    }
}
