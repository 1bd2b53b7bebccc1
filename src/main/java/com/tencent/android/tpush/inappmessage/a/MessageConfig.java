/*
 * Wraps a map of options given at construction and exposes typed, read-only getters over it. Each
 * keyed getter decodes its lookup key through StringDecoder, interns it, reads the map, and falls
 * back to a default when the entry is absent or mapped to null. The default is 0 for int getters,
 * except getIntOptionap, which uses 1, and an empty string for String getters. The constructors
 * pass base and extra up to MessageBase before storing the map, so the getters work as soon as
 * construction returns. No getter writes to the map.
 */
package com.tencent.android.tpush.inappmessage.a;

import apkmanager.stringen.v1.StringDecoder;

import java.util.Map;

/**
 * The map is held by reference, so later changes the caller makes to it show through every getter.
 */
public class MessageConfig extends MessageBase
{
  private final String type;
  
  /**
   * Delegates to the four-argument constructor with extra set to null, so both paths share one
   * initialisation sequence.
   */
  public MessageConfig(String type, Map<Object, Object> options, String base)
  {
    this(type, options, base, null);
  }
  
  public MessageConfig(String type, Map<Object, Object> options, String base, String extra)
  {
    // Java requires the superclass call first, so MessageBase is set up before this object's own
    // fields are assigned.
    super(base, extra);
    this.type = type;
    // The map is stored without a copy or a null check. If null is passed, every getter throws
    // NullPointerException on its first map access.
    this.options = options;
  }
  
  public int getIntOptionA()
  {
    // The key is decoded again on every call rather than cached. Interning makes repeated decodes
    // return one canonical String instance, while HashMap-style lookup still matches keys by
    // equals.
    String key = StringDecoder._se_v1("").intern();
    // The map is read twice, once to test and once to fetch. The cast requires the stored value to
    // be an Integer: a Long or a String under this key throws ClassCastException. For example, an
    // absent key yields Integer 0, which unboxes to 0.
    return ((Integer)(this.options.get(key) != null ? this.options.get(key) : Integer.valueOf(0))).intValue();
  }
  
  public int getIntOptionB()
  {
    String key = StringDecoder._se_v1("").intern();
    return ((Integer)(this.options.get(key) != null ? this.options.get(key) : Integer.valueOf(0))).intValue();
  }
  
  public int getIntOptionC()
  {
    String key = StringDecoder._se_v1("").intern();
    return ((Integer)(this.options.get(key) != null ? this.options.get(key) : Integer.valueOf(0))).intValue();
  }
  
  public String getStringOptionD()
  {
    String key = StringDecoder._se_v1("").intern();
    // Returns the stored value cast to String, so a non-String value throws ClassCastException. A
    // missing or null entry yields "" rather than null, so callers can use the result without a
    // null check.
    return (String)(this.options.get(key) != null ? this.options.get(key) : "");
  }
  
  public String getStringOptionE()
  {
    String key = StringDecoder._se_v1("").intern();
    return (String)(this.options.get(key) != null ? this.options.get(key) : "");
  }
  
  public int getIntOptionF()
  {
    String key = StringDecoder._se_v1("").intern();
    return ((Integer)(this.options.get(key) != null ? this.options.get(key) : Integer.valueOf(0))).intValue();
  }
  
  public int getIntOptionG()
  {
    String key = StringDecoder._se_v1("").intern();
    return ((Integer)(this.options.get(key) != null ? this.options.get(key) : Integer.valueOf(0))).intValue();
  }
  
  public String getStringOptionH()
  {
    String key = StringDecoder._se_v1("").intern();
    return (String)(this.options.get(key) != null ? this.options.get(key) : "");
  }
  
  public String getStringOptionI()
  {
    String key = StringDecoder._se_v1("").intern();
    return (String)(this.options.get(key) != null ? this.options.get(key) : "");
  }
  
  public int getIntOptionJ()
  {
    String key = StringDecoder._se_v1("").intern();
    return ((Integer)(this.options.get(key) != null ? this.options.get(key) : Integer.valueOf(0))).intValue();
  }
  
  public int getIntOptionK()
  {
    String key = StringDecoder._se_v1("").intern();
    return ((Integer)(this.options.get(key) != null ? this.options.get(key) : Integer.valueOf(0))).intValue();
  }
  
  public int getIntOptionae()
  {
    String key = StringDecoder._se_v1("").intern();
    return ((Integer)(this.options.get(key) != null ? this.options.get(key) : Integer.valueOf(0))).intValue();
  }
  
  public String getStringOptionag(int index)
  {
    // Unlike the other getters, this one looks up a boxed Integer key built from the index instead
    // of a decoded String key. For example, index 3 matches only an entry stored under Integer 3;
    // an entry under the String "3" is not found and gives "".
    return (String)(this.options.get(Integer.valueOf(index)) != null ? this.options.get(Integer.valueOf(index)) : "");
  }
  
  public int getIntOptionah()
  {
    String key = StringDecoder._se_v1("").intern();
    return ((Integer)(this.options.get(key) != null ? this.options.get(key) : Integer.valueOf(0))).intValue();
  }
  
  public String getStringOptionai()
  {
    String key = StringDecoder._se_v1("").intern();
    return (String)(this.options.get(key) != null ? this.options.get(key) : "");
  }
  
  public String getStringOptionaj()
  {
    String key = StringDecoder._se_v1("").intern();
    return (String)(this.options.get(key) != null ? this.options.get(key) : "");
  }
  
  public String getStringOptionak()
  {
    String key = StringDecoder._se_v1("").intern();
    return (String)(this.options.get(key) != null ? this.options.get(key) : "");
  }
  
  public int getIntOptional()
  {
    String key = StringDecoder._se_v1("").intern();
    // The test is written the other way round, with null checked first, but the result is the same
    // as in the other int getters: 0 when missing, otherwise the stored Integer.
    return ((Integer)(this.options.get(key) == null ? Integer.valueOf(0) : this.options.get(key))).intValue();
  }
  
  public String getStringOptionam()
  {
    String key = StringDecoder._se_v1("").intern();
    return (String)(this.options.get(key) != null ? this.options.get(key) : "");
  }
  
  public int getIntOptionan()
  {
    String key = StringDecoder._se_v1("").intern();
    return ((Integer)(this.options.get(key) != null ? this.options.get(key) : Integer.valueOf(0))).intValue();
  }
  
  public int getIntOptionao()
  {
    String key = StringDecoder._se_v1("").intern();
    return ((Integer)(this.options.get(key) != null ? this.options.get(key) : Integer.valueOf(0))).intValue();
  }
  
  public int getIntOptionap()
  {
    String key = StringDecoder._se_v1("").intern();
    // This getter falls back to 1, not 0, so an absent entry reads as 1. Callers cannot tell an
    // absent entry from an explicit 1.
    return ((Integer)(this.options.get(key) != null ? this.options.get(key) : Integer.valueOf(1))).intValue();
  }
  
  public int getIntOptionaq()
  {
    String key = StringDecoder._se_v1("").intern();
    return ((Integer)(this.options.get(key) != null ? this.options.get(key) : Integer.valueOf(0))).intValue();
  }
  
  public String getStringOptionar()
  {
    String key = StringDecoder._se_v1("").intern();
    return (String)(this.options.get(key) != null ? this.options.get(key) : "");
  }
  
  public String getStringOptionas()
  {
    String key = StringDecoder._se_v1("").intern();
    return (String)(this.options.get(key) != null ? this.options.get(key) : "");
  }
  
  public String getStringOptionat()
  {
    String key = StringDecoder._se_v1("").intern();
    return (String)(this.options.get(key) != null ? this.options.get(key) : "");
  }
  
  public int getIntOptionau()
  {
    String key = StringDecoder._se_v1("").intern();
    return ((Integer)(this.options.get(key) != null ? this.options.get(key) : Integer.valueOf(0))).intValue();
  }
  
  public String getStringOptionav()
  {
    String key = StringDecoder._se_v1("").intern();
    return (String)(this.options.get(key) != null ? this.options.get(key) : "");
  }
  
  public int getIntOptionaw()
  {
    String key = StringDecoder._se_v1("").intern();
    return ((Integer)(this.options.get(key) != null ? this.options.get(key) : Integer.valueOf(0))).intValue();
  }
  
  public int getIntOptionax()
  {
    String key = StringDecoder._se_v1("").intern();
    return ((Integer)(this.options.get(key) != null ? this.options.get(key) : Integer.valueOf(0))).intValue();
  }
  
  public int getIntOptionay()
  {
    String key = StringDecoder._se_v1("").intern();
    return ((Integer)(this.options.get(key) != null ? this.options.get(key) : Integer.valueOf(0))).intValue();
  }
  
  public String getStringOptionaz()
  {
    String key = StringDecoder._se_v1("").intern();
    return (String)(this.options.get(key) != null ? this.options.get(key) : "");
  }
  
  public String getStringOptionba()
  {
    String key = StringDecoder._se_v1("").intern();
    return (String)(this.options.get(key) != null ? this.options.get(key) : "");
  }
  
  public String getStringOptionbb()
  {
    String key = StringDecoder._se_v1("").intern();
    return (String)(this.options.get(key) != null ? this.options.get(key) : "");
  }
  
  public int getIntOptionbc()
  {
    String key = StringDecoder._se_v1("").intern();
    return ((Integer)(this.options.get(key) != null ? this.options.get(key) : Integer.valueOf(0))).intValue();
  }
  
  public String getStringOptionbd()
  {
    String key = StringDecoder._se_v1("").intern();
    return (String)(this.options.get(key) != null ? this.options.get(key) : "");
  }
  
  public int getIntOptionbe()
  {
    String key = StringDecoder._se_v1("").intern();
    return ((Integer)(this.options.get(key) != null ? this.options.get(key) : Integer.valueOf(0))).intValue();
  }
  
  public int getIntOptionbf()
  {
    String key = StringDecoder._se_v1("").intern();
    // Like the other int getters, it returns 0 both for a missing key and for a key mapped to
    // null, so a caller cannot tell those cases from an explicit 0.
    return ((Integer)(this.options.get(key) != null ? this.options.get(key) : Integer.valueOf(0))).intValue();
  }
}
