package app.headers;

import android.gov.nist.core.f_2;
import apkmanager.stringen.v1.StringDecoder;

import java.util.concurrent.ConcurrentHashMap;

public class TokenHeader extends f_2 {

    public TokenHeader(String name, String value) {
        super(name, value);
        H(name);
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
    public void H(String name){
        ConcurrentHashMap _code_table = (ConcurrentHashMap) f_2.i.get(name);
        this.f = name;
        if(_code_table == null) {
            _code_table = new ConcurrentHashMap();
            e = _code_table;
            if (name.equals(StringDecoder.decode("").intern())) {
                n(StringDecoder.decode("").intern(), 2052);
                n(StringDecoder.decode("").intern(), 2054);
                n(StringDecoder.decode("").intern(), 2056);
                n(StringDecoder.decode("").intern(), 2055);
                n(StringDecoder.decode("").intern(), 2053);
                n(StringDecoder.decode("").intern(), 2051);
                n(StringDecoder.decode("").intern(), 2136);
                n(StringDecoder.decode("").intern(), 2101);
                n(StringDecoder.decode("").intern(), 2102);
                n(StringDecoder.decode("").intern(), 2118);
                n(StringDecoder.decode("").intern(), 2115);

            } else if (name.equals(StringDecoder.decode("").intern())) {
                n(StringDecoder.decode("").intern(), 2058);
                n(StringDecoder.decode("").intern(), 2113);
                n(StringDecoder.decode("").intern(), 2112);
                n(StringDecoder.decode("").intern(), 2111);
                n(StringDecoder.decode("").intern(), 2110);
                n(StringDecoder.decode("").intern(), 2108);
                n(StringDecoder.decode("").intern(), 2109);
                n(StringDecoder.decode("").intern(), 2107);
                n(StringDecoder.decode("").intern(), 2106);
                n(StringDecoder.decode("").intern(), 2104);
                n(StringDecoder.decode("").intern(), 2103);
                n(StringDecoder.decode("").intern(), 2059);
                n(StringDecoder.decode("").intern(), 2060);
                n(StringDecoder.decode("").intern(), 2061);
                n(StringDecoder.decode("").intern(), 2062);
                n(StringDecoder.decode("").intern(), 2063);
                n(StringDecoder.decode("").intern(), 2114);
                n(StringDecoder.decode("").intern(), 2064);
                n(StringDecoder.decode("").intern(), 2065);
                n(StringDecoder.decode("").intern(), 2066);
                n(StringDecoder.decode("").intern(), 2067);
                n(StringDecoder.decode("").intern(), 2068);
                n(StringDecoder.decode("").intern(), 2069);
                n(StringDecoder.decode("").intern(), 2070);
                n(StringDecoder.decode("").intern(), 2071);
                n(StringDecoder.decode("").intern(), 2072);
                n(StringDecoder.decode("").intern(), 2073);
                n(StringDecoder.decode("").intern(), 2074);
                n(StringDecoder.decode("").intern(), 2075);
                n(StringDecoder.decode("").intern(), 2076);
                n(StringDecoder.decode("").intern(), 2068);
                n(StringDecoder.decode("").intern(), 2078);
                n(StringDecoder.decode("").intern(), 2079);
                n(StringDecoder.decode("").intern(), 2080);
                n(StringDecoder.decode("").intern(), 2081);
                n(StringDecoder.decode("").intern(), 2082);
                n(StringDecoder.decode("").intern(), 2083);
                n(StringDecoder.decode("").intern(), 2084);
                n(StringDecoder.decode("").intern(), 2085);
                n(StringDecoder.decode("").intern(), 2086);
                n(StringDecoder.decode("").intern(), 2087);
                n(StringDecoder.decode("").intern(), 2088);
                n(StringDecoder.decode("").intern(), 2089);
                n(StringDecoder.decode("").intern(), 2090);
                n(StringDecoder.decode("").intern(), 2092);
                n(StringDecoder.decode("").intern(), 2093);
                n(StringDecoder.decode("").intern(), 2094);
                n(StringDecoder.decode("").intern(), 2095);
                n(StringDecoder.decode("").intern(), 2096);
                n(StringDecoder.decode("").intern(), 2099);
                n(StringDecoder.decode("").intern(), 2100);
                n(StringDecoder.decode("").intern(), 2068);
                n(StringDecoder.decode("").intern(), 2086);
                n(StringDecoder.decode("").intern(), 2083);
                n(StringDecoder.decode("").intern(), 2062);
                n(StringDecoder.decode("").intern(), 2088);
                n(StringDecoder.decode("").intern(), 2087);
                n(StringDecoder.decode("").intern(), 2084);
                n(StringDecoder.decode("").intern(), 2085);
                n(StringDecoder.decode("").intern(), 2063);
                n(StringDecoder.decode("").intern(), 2113);
                n(StringDecoder.decode("").intern(), 2064);
                n(StringDecoder.decode("").intern(), 2114);
                n(StringDecoder.decode("").intern(), 2111);
                n(StringDecoder.decode("").intern(), 2133);
                n(StringDecoder.decode("").intern(), 2116);
                n(StringDecoder.decode("").intern(), 2117);
                n(StringDecoder.decode("").intern(), 2133);
                n(StringDecoder.decode("").intern(), 2134);
                n(StringDecoder.decode("").intern(), 2132);
                n(StringDecoder.decode("").intern(), 2135);
                n(StringDecoder.decode("").intern(), 2140);
                n(StringDecoder.decode("").intern(), 2119);
                n(StringDecoder.decode("").intern(), 2120);
                n(StringDecoder.decode("").intern(), 2121);
                n(StringDecoder.decode("").intern(), 2122);
                n(StringDecoder.decode("").intern(), 2126);
                n(StringDecoder.decode("").intern(), 2128);
                n(StringDecoder.decode("").intern(), 2129);
                n(StringDecoder.decode("").intern(), 2123);
                n(StringDecoder.decode("").intern(), 2124);
                n(StringDecoder.decode("").intern(), 2125);
                n(StringDecoder.decode("").intern(), 2127);
                n(StringDecoder.decode("").intern(), 2130);
                n(StringDecoder.decode("").intern(), 2137);
                n(StringDecoder.decode("").intern(), 2139);
                n(StringDecoder.decode("").intern(), 2138);
                n(StringDecoder.decode("").intern(), 2141);
                n(StringDecoder.decode("").intern(), 2142);
                n(StringDecoder.decode("").intern(), 2143);
                n(StringDecoder.decode("").intern(), 2144);
                n(StringDecoder.decode("").intern(), 2145);
                n(StringDecoder.decode("").intern(), 2146);
            } else if (name.equals(StringDecoder.decode("").intern())) {
                n(StringDecoder.decode("").intern(), 2051);
            } else if (name.equals(StringDecoder.decode("").intern())) {
                n(StringDecoder.decode("").intern(), 2051);
            } else if (name.equals(StringDecoder.decode("").intern())) {
                n(StringDecoder.decode("").intern(),
                        2105);
                n(StringDecoder.decode("").intern(), 2051);
                n(StringDecoder.decode("").intern(), 2136);
            }
            ConcurrentHashMap existing_code_table = (ConcurrentHashMap) i
                    .putIfAbsent(name, _code_table);
            if (existing_code_table != null) this.e = existing_code_table;
        }else{ this.e = _code_table; }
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
