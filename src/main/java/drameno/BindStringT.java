/*
 * Captures a key string; invoke casts its argument to MemberBuilder and returns
 * SignatureDefinitions.setUpMember(key, builder).
 */
package drameno;

import functional.ObjectFunction;

class BindStringT implements ObjectFunction {
    private final String key;

    public BindStringT(String k) { key = k; }

    @Override
    public Object invoke(final Object capture) {
        return SignatureDefinitions.setUpMember(this.key, (SignatureBuilder.ClassBuilder.MemberBuilder) capture);
    }
}
