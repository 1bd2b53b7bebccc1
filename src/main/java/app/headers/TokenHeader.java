package app.headers;

import android.gov.nist.core.LexerCore;
import apkmanager.stringen.v1.StringDecoder;

import java.util.concurrent.ConcurrentHashMap;

public class TokenHeader extends LexerCore {

    public TokenHeader(String name, String value) {
        super(name, value);
        selectLexer(name);
    }

    /**
     * Return the part of the header before the separator.
     * @param s -- the string from which we extract the substring before
     * the separator.
     * @return the  substring before the separator.
     */
    public static String beforeSeparator(String s) {
        String result = null;

        if (s == null) {
            return null;
        }

        try {
            int sepIndex = s.indexOf(StringDecoder.decode("").intern());
            if (sepIndex < 1) {
                return null;
            }
            result = s.substring(0, sepIndex).trim();
        } catch (IndexOutOfBoundsException ex) {
            return null;
        }

        return result;
    }

    /*
     * Selects the keyword table for the given name, building and sharing it on first use
     */
    @Override
    public void selectLexer(String name){
        ConcurrentHashMap _code_table = (ConcurrentHashMap) lexerTables.get(name);
        this.currentLexerName = name;
        if(_code_table == null) {
            _code_table = new ConcurrentHashMap();
            currentLexer = _code_table;
            if (name.equals(StringDecoder.decode("").intern())) {
                addKeyword(StringDecoder.decode("").intern(), 2052);
                addKeyword(StringDecoder.decode("").intern(), 2054);
                addKeyword(StringDecoder.decode("").intern(), 2056);
                addKeyword(StringDecoder.decode("").intern(), 2055);
                addKeyword(StringDecoder.decode("").intern(), 2053);
                addKeyword(StringDecoder.decode("").intern(), 2051);
                addKeyword(StringDecoder.decode("").intern(), 2136);
                addKeyword(StringDecoder.decode("").intern(), 2101);
                addKeyword(StringDecoder.decode("").intern(), 2102);
                addKeyword(StringDecoder.decode("").intern(), 2118);
                addKeyword(StringDecoder.decode("").intern(), 2115);

            } else if (name.equals(StringDecoder.decode("").intern())) {
                addKeyword(StringDecoder.decode("").intern(), 2058);
                addKeyword(StringDecoder.decode("").intern(), 2113);
                addKeyword(StringDecoder.decode("").intern(), 2112);
                addKeyword(StringDecoder.decode("").intern(), 2111);
                addKeyword(StringDecoder.decode("").intern(), 2110);
                addKeyword(StringDecoder.decode("").intern(), 2108);
                addKeyword(StringDecoder.decode("").intern(), 2109);
                addKeyword(StringDecoder.decode("").intern(), 2107);
                addKeyword(StringDecoder.decode("").intern(), 2106);
                addKeyword(StringDecoder.decode("").intern(), 2104);
                addKeyword(StringDecoder.decode("").intern(), 2103);
                addKeyword(StringDecoder.decode("").intern(), 2059);
                addKeyword(StringDecoder.decode("").intern(), 2060);
                addKeyword(StringDecoder.decode("").intern(), 2061);
                addKeyword(StringDecoder.decode("").intern(), 2062);
                addKeyword(StringDecoder.decode("").intern(), 2063);
                addKeyword(StringDecoder.decode("").intern(), 2114);
                addKeyword(StringDecoder.decode("").intern(), 2064);
                addKeyword(StringDecoder.decode("").intern(), 2065);
                addKeyword(StringDecoder.decode("").intern(), 2066);
                addKeyword(StringDecoder.decode("").intern(), 2067);
                addKeyword(StringDecoder.decode("").intern(), 2068);
                addKeyword(StringDecoder.decode("").intern(), 2069);
                addKeyword(StringDecoder.decode("").intern(), 2070);
                addKeyword(StringDecoder.decode("").intern(), 2071);
                addKeyword(StringDecoder.decode("").intern(), 2072);
                addKeyword(StringDecoder.decode("").intern(), 2073);
                addKeyword(StringDecoder.decode("").intern(), 2074);
                addKeyword(StringDecoder.decode("").intern(), 2075);
                addKeyword(StringDecoder.decode("").intern(), 2076);
                addKeyword(StringDecoder.decode("").intern(), 2077);
                addKeyword(StringDecoder.decode("").intern(), 2078);
                addKeyword(StringDecoder.decode("").intern(), 2079);
                addKeyword(StringDecoder.decode("").intern(), 2080);
                addKeyword(StringDecoder.decode("").intern(), 2081);
                addKeyword(StringDecoder.decode("").intern(), 2082);
                addKeyword(StringDecoder.decode("").intern(), 2083);
                addKeyword(StringDecoder.decode("").intern(), 2084);
                addKeyword(StringDecoder.decode("").intern(), 2085);
                addKeyword(StringDecoder.decode("").intern(), 2086);
                addKeyword(StringDecoder.decode("").intern(), 2087);
                addKeyword(StringDecoder.decode("").intern(), 2088);
                addKeyword(StringDecoder.decode("").intern(), 2089);
                addKeyword(StringDecoder.decode("").intern(), 2090);
                addKeyword(StringDecoder.decode("").intern(), 2092);
                addKeyword(StringDecoder.decode("").intern(), 2093);
                addKeyword(StringDecoder.decode("").intern(), 2094);
                addKeyword(StringDecoder.decode("").intern(), 2095);
                addKeyword(StringDecoder.decode("").intern(), 2096);
                addKeyword(StringDecoder.decode("").intern(), 2099);
                addKeyword(StringDecoder.decode("").intern(), 2100);
                addKeyword(StringDecoder.decode("").intern(), 2068);
                addKeyword(StringDecoder.decode("").intern(), 2086);
                addKeyword(StringDecoder.decode("").intern(), 2083);
                addKeyword(StringDecoder.decode("").intern(), 2062);
                addKeyword(StringDecoder.decode("").intern(), 2088);
                addKeyword(StringDecoder.decode("").intern(), 2087);
                addKeyword(StringDecoder.decode("").intern(), 2084);
                addKeyword(StringDecoder.decode("").intern(), 2085);
                addKeyword(StringDecoder.decode("").intern(), 2063);
                addKeyword(StringDecoder.decode("").intern(), 2113);
                addKeyword(StringDecoder.decode("").intern(), 2064);
                addKeyword(StringDecoder.decode("").intern(), 2114);
                addKeyword(StringDecoder.decode("").intern(), 2111);
                addKeyword(StringDecoder.decode("").intern(), 2133);
                addKeyword(StringDecoder.decode("").intern(), 2116);
                addKeyword(StringDecoder.decode("").intern(), 2117);
                addKeyword(StringDecoder.decode("").intern(), 2133);
                addKeyword(StringDecoder.decode("").intern(), 2134);
                addKeyword(StringDecoder.decode("").intern(), 2132);
                addKeyword(StringDecoder.decode("").intern(), 2135);
                addKeyword(StringDecoder.decode("").intern(), 2140);
                addKeyword(StringDecoder.decode("").intern(), 2119);
                addKeyword(StringDecoder.decode("").intern(), 2120);
                addKeyword(StringDecoder.decode("").intern(), 2121);
                addKeyword(StringDecoder.decode("").intern(), 2122);
                addKeyword(StringDecoder.decode("").intern(), 2126);
                addKeyword(StringDecoder.decode("").intern(), 2128);
                addKeyword(StringDecoder.decode("").intern(), 2129);
                addKeyword(StringDecoder.decode("").intern(), 2123);
                addKeyword(StringDecoder.decode("").intern(), 2124);
                addKeyword(StringDecoder.decode("").intern(), 2125);
                addKeyword(StringDecoder.decode("").intern(), 2127);
                addKeyword(StringDecoder.decode("").intern(), 2130);
                addKeyword(StringDecoder.decode("").intern(), 2137);
                addKeyword(StringDecoder.decode("").intern(), 2139);
                addKeyword(StringDecoder.decode("").intern(), 2138);
                addKeyword(StringDecoder.decode("").intern(), 2141);
                addKeyword(StringDecoder.decode("").intern(), 2142);
                addKeyword(StringDecoder.decode("").intern(), 2143);
                addKeyword(StringDecoder.decode("").intern(), 2144);
                addKeyword(StringDecoder.decode("").intern(), 2145);
                addKeyword(StringDecoder.decode("").intern(), 2146);
            } else if (name.equals(StringDecoder.decode("").intern())) {
                addKeyword(StringDecoder.decode("").intern(), 2051);
            } else if (name.equals(StringDecoder.decode("").intern())) {
                addKeyword(StringDecoder.decode("").intern(), 2051);
            } else if (name.equals(StringDecoder.decode("").intern())) {
                addKeyword(StringDecoder.decode("").intern(),
                        2105);
                addKeyword(StringDecoder.decode("").intern(), 2051);
                addKeyword(StringDecoder.decode("").intern(), 2136);
            }
            ConcurrentHashMap existing_code_table = lexerTables
                    .putIfAbsent(name, _code_table);
            if (existing_code_table != null) this.currentLexer = existing_code_table;
        }else{ this.currentLexer = _code_table; }
    }

    /**
     * Return the part of the header after the separator.
     * @param s -- the string from which we extract the substring after
     * the separator.
     * @return the  substring after the separator.
     */
    public static String afterSeparator(String s) {
        String result = null;

        if (s == null) {
            return null;
        }

        try {
            result = s.substring(s.indexOf(StringDecoder.decode("").intern()) + 1);
        } catch (IndexOutOfBoundsException ex) {
            return null;
        }

        return result;
    }
}
