/*
 * Gives animal kind, sex and breed codes, and a shared instance that turns them into text or
 * images. Breed names come from one of two JSON files read through the application context, chosen
 * by the animal kind. getInstance must be called before any lookup.
 */
package com.weltera.newby_common.db;

import android.content.Context;
import android.widget.ImageView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.SheepType;
import com.weltera.newby_master.utils.FileUtils;
import com.weltera.newby_master.utils.GsonUtil;

public class CattleOrSheepType {
    public static final int CATTLE = 1;
    public static final int SHEEP = 2;
    public static final int MALE=1;//公
    public static final int FEMALE=2;//母
    public static final int UNKNOW = 0;//未知
    public static final int All = -1;//所有
    private Context mContext;
    /**
     * Shared instance, created by the first getInstance call and reused after that.
     */
    private static CattleOrSheepType cattleOrSheepType;
    private CattleOrSheepType(Context context){
        mContext=context;
    }
    /**
     * Keeps the application context rather than the caller's, so the static field does not hold on
     * to an activity.
     */
    public static CattleOrSheepType getInstance(Context context){
        if (cattleOrSheepType==null) {
            cattleOrSheepType = new CattleOrSheepType(context.getApplicationContext());
        }
        return cattleOrSheepType;
    }
    /**
     * Any type other than SHEEP (2), including CATTLE, UNKNOW or All, reads the cattle file; the
     * file is read and parsed again on every call.
     */
    public SheepType getSheepType(int type){
        String json;
        if (type==SHEEP) {
            json = FileUtils.fileToString(mContext,"sheep_type.json");
        }else {
            json = FileUtils.fileToString(mContext,"cattle_type.json");
        }
        SheepType sheepType = GsonUtil.GsonToBean(json, SheepType.class);
        return sheepType;
    }


    /**
     * typeCode must be non-null and, when non-empty, a decimal integer, or parseInt throws
     * NumberFormatException. For example, type 2 with "3" returns the name of code 3 in the sheep
     * list, or the empty string if no entry has code 3.
     */
    public String getTypeText(int type, String typeCode) {

        SheepType sheepType = getSheepType(type);
        String text="";
        if (typeCode.length()==0) {
            return text;
        }
        int code = Integer.parseInt(typeCode);
        for (int i = 0; i< sheepType.getData().size(); i++) {
            if (code == sheepType.getData().get(i).getCode()) {
                text = sheepType.getData().get(i).getName();
                break;
            }
        }
        return text;
    }

    /**
     * Types other than 1 and 2 leave the image view unchanged.
     */
    public void setItemImg(int type,ImageView imageView) {
        switch (type) {
            case CATTLE:{
                imageView.setImageResource(R.mipmap.img_cattle);
            }break;
            case SHEEP:{
                imageView.setImageResource(R.mipmap.img_sheep);
            }
        }
    }
    /**
     * Codes other than 0, 1 and 2 fall to default and get the same text as UNKNOW.
     */
    public String getSex(int sex) {
        String text = "";
        switch (sex) {
            case UNKNOW:
                text = "未知";break;
            case MALE:
                text = "公";break;
            case FEMALE:
                text="母";break;
            default:
                text = "未知";
        }
        return text;
    }
}
