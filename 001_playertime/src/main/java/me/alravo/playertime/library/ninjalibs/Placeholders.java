/*
 * Replaces every occurrence of each variable key with its value, in a single string, an array or a
 * list of strings. The key-to-value map can be swapped at any time.
 */
package me.alravo.playertime.library.ninjalibs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Placeholders
{
  private Map<String, String> vars;
  
  public Placeholders()
  {
    this(new HashMap<String, String>());
  }
  
  public Placeholders(Map<String, String> vars)
  {
    this.vars = vars;
  }
  
  public Map<String, String> getVariables()
  {
    return this.vars;
  }
  
  public String[] parse(List<String> strings)
  {
    String[] strList = (String[])strings.toArray(new String[strings.size()]);
    return parse(strList);
  }
  
  public String parse(String text)
  {
    // Keys are applied one after another in the map's iteration order, so a value that contains
    // another key may or may not be replaced again; a HashMap gives no fixed order.
    for (Map.Entry<String, String> entry : this.vars.entrySet()) {
      text = text.replace((CharSequence)entry.getKey(), (CharSequence)entry.getValue());
    }
    return text;
  }
  
  public String[] parse(String[] texts)
  {
    // A new array is returned, and the input array is left unchanged.
    String[] strList = new String[texts.length];
    for (int i = 0; i < texts.length; i++) {
      strList[i] = parse(texts[i]);
    }
    return strList;
  }
  
  public void setVariables(Map<String, String> vars)
  {
    this.vars = vars;
  }
}
