/*
 * Captures a key string; invoke casts its argument to MemberBuilder and returns
 * SignatureDefinitions.buildMember(key, builder).
 */
package drameno;

import functional.ObjectFunction;

class BindStringB implements ObjectFunction {
    private final String key;

    public BindStringB(String k) { key = k; }

    @Override
    public Object invoke(final Object capture) {
        return SignatureDefinitions.buildMember(this.key, (SignatureBuilder.ClassBuilder.MemberBuilder) capture);
    }
}
