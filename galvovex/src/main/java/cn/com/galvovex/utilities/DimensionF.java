package cn.com.galvovex.utilities;

/**
 * 
 * Dimension with float.
 * 
 */
public class DimensionF implements Cloneable {
    /**
     * Tolerance for equals. Both sides must differ by less than 0.0001; for example 210.00005
     * equals 210, but 210.001 does not.
     */
    public static final float MINI_DIMENSIONF_VALUE = 0.0001f;
    

    /**
     * Width.
     */
    float fWidth;

    /**
     * Height.
     */
    float fHeight;

    /**
     * Default constructor.
     */
    public DimensionF() {
        this.fWidth  = 0.0f;
        this.fHeight = 0.0f;
    }
    /**
     * Constructor.
     * 
     * @param fWidth    Width.
     * @param fHeight   Height.
     */
    public DimensionF(float fWidth, float fHeight) {
        
        this.fWidth  = fWidth;
        this.fHeight = fHeight;
    }
    /**
     * Copy constructor.
     * 
     * @param df    DimensionF.
     */
    public DimensionF(DimensionF df) {
        
        this.fWidth  = df.fWidth;
        this.fHeight = df.fHeight;
    }

    public float getWidth() {
        return fWidth;
    }
    public float getHeight(){
        return fHeight;
    }
    
    /**
     * Gets the size of this <code>DimensionF</code> object.
     * 
     * @return the size of this dimension, a new instance of
     *         <code>DimensionF</code> with the same width and height
     */
    public DimensionF getSize() {
        // Returns a new instance, so changes made by the caller do not touch this one.
        return new DimensionF(fWidth, fHeight);
    }
    /**
     * Sets the size of this <code>DimensionF</code> object to the specified
     * size.
     * 
     * @param fWidth  The width of this <code>DimensionF</code>.
     * @param fHeight The height of this <code>DimensionF</code>.
     */    
    public void setSize(float fWidth, float fHeight){
        
        this.fWidth  = fWidth;
        this.fHeight = fHeight;
    }
    /**
     * Sets the size of this <code>DimensionF</code> object to the size of
     * another one.
     * 
     * @param df    The dimension to copy.
     */
    public void setSize(DimensionF df){
        
        this.fWidth  = df.fWidth;
        this.fHeight = df.fHeight;
    }

    /**
     * Checks whether two dimension objects have equal values.
     */
    public boolean equals(DimensionF obj) {
        boolean bRet = false;
        
        // compare value
        if( Math.abs( fWidth - obj.fWidth ) <  MINI_DIMENSIONF_VALUE &&
            Math.abs( fHeight - obj.fHeight ) <  MINI_DIMENSIONF_VALUE) {
            bRet = true;
        }

        return bRet;
    }

    public Object clone() {
        try {
            DimensionF clone = (DimensionF) super.clone();
            
            clone.fWidth  = this.fWidth;
            clone.fHeight = this.fHeight;
            
            return clone;
        } catch(CloneNotSupportedException e) {
            throw new InternalError();
        }
    }
}
