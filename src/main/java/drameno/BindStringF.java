/*
 * Captures a key string; invoke casts its argument to MemberBuilder and returns
 * SignatureDefinitions.specifyMember(key, builder).
 */
package drameno;

import functional.ObjectFunction;

class BindStringF implements ObjectFunction {
    private final String key;

    public BindStringF(String k) { key = k; }

    @Override
    public Object invoke(final Object capture) {
        return SignatureDefinitions.specifyMember(this.key, (SignatureBuilder.ClassBuilder.MemberBuilder) capture);
    }
}
