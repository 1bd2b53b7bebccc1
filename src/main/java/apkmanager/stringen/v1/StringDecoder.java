package apkmanager.stringen.v1;

public final class StringDecoder {

    private StringDecoder(){}

    public static String _se_v1(String encoded_string){ return decode(encoded_string); }

    public static String decode(String encoded_string){

        /*
         * Each character is XORed with one of three keys, or inverted, depending on its position
         */
        int key0 = 0x1130b3b6;
        int key1 = 0x8839e20c;
        int key2 = 0xff3ed29a;
        char[] ciper_text = encoded_string.toCharArray();
        StringBuilder plain_text = new StringBuilder();
        int i = 0;
        for(char d : ciper_text){
            switch (i % 4) {
                case 0: plain_text.append((char)(d ^ key0)); break;
                case 1: plain_text.append((char)(d ^ key1)); break;
                case 2: plain_text.append((char)(d ^ key2)); break;
                case 3: plain_text.append((char)~d); break;
            } i++;
        }
        return plain_text.toString();
    }
}
