/*
 * Lazily created singleton over the private SharedPreferences file "ksespSP". Its typed getters
 * take an optional trailing argument as the default, and its setters write synchronously with
 * commit.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore{

    private SharedPreferences prefs;
    private static PreferenceStore instance;

    private PreferenceStore(Context context){
        this.prefs=context.getSharedPreferences("ksespSP",Context.MODE_PRIVATE);
    }

    /**
     * Only the Context from the first call is used; contexts passed to later calls are ignored.
     */
    public static PreferenceStore getInstance(Context context){
        if(instance == null){
            synchronized (PreferenceStore.class){
                if(instance == null){
                    instance=new PreferenceStore(context);
                }
            }
        }
        return instance;
    }

    /**
     * Only the first vararg is used as the default, and false applies when none is given; passing
     * a null Boolean as the default throws on unboxing.
     */
    public final Boolean getBoolean(String key,Boolean ...def){
        if(def.length > 0){
            return prefs.getBoolean(key,def[0]);
        }else{
            return prefs.getBoolean(key,false);
        }
    }

    public final void putBoolean(String key,Boolean b){
        // commit blocks until the write reaches storage, so calling it on the UI thread costs disk
        // I/O there.
        prefs.edit().putBoolean(key,b).commit();
    }

    public final Integer getInt(String key,Integer ...def){
        if(def.length > 0){
            return prefs.getInt(key,def[0]);
        }else{
            return prefs.getInt(key,0);
        }
    }

    public final void putInt(String key,Integer i){
        prefs.edit().putInt(key,i).commit();
    }

    /**
     * Blank stored values (null, empty or whitespace only) are replaced by the default; for
     * example, a stored "  " with default "x" returns "x", and with no default returns "".
     */
    public final String getString(String key,String ...def){
        if(def.length > 0){
            String value = prefs.getString(key,def[0]);
            if(AppUtils.isBlank(value) || value.equals(def[0])){
                value=def[0];
            }
            return value;
        }else{
            String value =prefs.getString(key,"");
            if(AppUtils.isBlank(value)){
                value="";
            }
            return value;
        }
    }

    public final void putString(String key,String s){
        prefs.edit().putString(key,s).commit();
    }
}
