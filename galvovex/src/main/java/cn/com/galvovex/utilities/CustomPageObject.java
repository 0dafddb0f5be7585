/*
 * Pairs an integer media name ID with a media width and height in floats. The ID is set only by
 * the constructor, while the size can change one axis at a time or both together through
 * DimensionF.
 */
package cn.com.galvovex.utilities;

import java.io.Serializable;

public class CustomPageObject implements Serializable,Cloneable {

    private int nMdeiaNameID;

    private float fMediaX,fMediaY;


    public CustomPageObject(int nMdeiaNameID,float fMediaX,float fMediaY){
        this.nMdeiaNameID = nMdeiaNameID;
        this.fMediaX = fMediaX;
        this.fMediaY = fMediaY;
    }


    public int getMdeiaNameID(){
        return nMdeiaNameID;
    }


    public float getMediaX() {
        return fMediaX;
    }

    public void setMediaX(float fMediaX) {
        this.fMediaX = fMediaX;
    }

    public float getMediaY() {
        return fMediaY;
    }

    public void setMediaY(float fMediaY) {
        this.fMediaY = fMediaY;
    }

    /**
     * Builds a new DimensionF from the two floats on each call, so changing the returned object
     * leaves this one unchanged.
     */
    public DimensionF getMeidaSize() {
        return new DimensionF(fMediaX,fMediaY);
    }

    public void setMeidaSize(DimensionF mediaF) {
        this.fMediaX = mediaF.getWidth();
        this.fMediaY = mediaF.getHeight();
    }

    /**
     * All three fields are primitives, so super.clone alone yields a fully independent copy; the
     * assignments after it repeat that copy.
     */
    public Object clone(){
        CustomPageObject objClone = null;
        try{
            objClone = (CustomPageObject)super.clone();
            objClone.nMdeiaNameID = nMdeiaNameID;
            objClone.fMediaX = fMediaX;
            objClone.fMediaY = fMediaY;
        }
        catch(CloneNotSupportedException e) {
            throw new InternalError();
        }
        return objClone;
    }



}
