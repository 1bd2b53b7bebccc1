/*
 * Captures a key string; invoke casts its argument to MemberBuilder and returns
 * SignatureDefinitions.registerMember(key, builder).
 */
package drameno;

import functional.ObjectFunction;

class BindStringS implements ObjectFunction {
    private final String key;

    public BindStringS(String k) { key = k; }

    @Override
    public Object invoke(final Object capture) {
        return SignatureDefinitions.registerMember(this.key, (SignatureBuilder.ClassBuilder.MemberBuilder) capture);
    }
}
