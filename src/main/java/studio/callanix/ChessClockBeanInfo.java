/*
 * Describes ChessClock to bean builder tools by publishing four bound properties with display
 * names and supplying 16- and 32-pixel icons. It also adds the introspected BeanInfo of the
 * superclass, so the inherited component properties stay visible. Introspection failures in either
 * step are rethrown as Error.
 */
package studio.callanix;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class ChessClockBeanInfo extends SimpleBeanInfo {

    /**
     * All property descriptors and the superclass lookup are resolved against this class.
     */
    private static final Class  beanClass = ChessClock.class;

    public ChessClockBeanInfo() {
        super();
    }

    public BeanInfo[] getAdditionalBeanInfo() {
        try {
            BeanInfo[] array = new BeanInfo[1];
            array[0] = Introspector.getBeanInfo(beanClass.getSuperclass());
            return(array);
        }
        catch (IntrospectionException e) {
            // IntrospectionException is checked, and this overridden method cannot declare it, so
            // it is wrapped in an unchecked Error carrying its message.
            throw new Error(e.toString());
        }
    }

    public Image getIcon(int iconKind) {
        // Color and mono use the same image.
        if (iconKind == ICON_COLOR_16x16 || iconKind == ICON_MONO_16x16) return loadImage("ChessClockIcon16.gif");
        // loadImage resolves the name as a resource relative to this class.
        if (iconKind == ICON_COLOR_32x32 || iconKind == ICON_MONO_32x32) return loadImage("ChessClockIcon32.gif");
        // Any other icon kind gets null, meaning no icon.
        return null;
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            PropertyDescriptor whiteTime = new PropertyDescriptor("whiteTime", beanClass);
            // Marked bound because setWhiteTime and setBlackTime fire property changes under these
            // names.
            whiteTime.setBound(true);
            whiteTime.setDisplayName("Countdown Time of White");

            PropertyDescriptor blackTime = new PropertyDescriptor("blackTime", beanClass);
            blackTime.setBound(true);
            blackTime.setDisplayName("Countdown Time of Black");

            // The name "Rand" is matched by introspection to the getRand and setRand accessors.
            PropertyDescriptor rand = new PropertyDescriptor("Rand", beanClass);
            rand.setBound(true);
            rand.setDisplayName("Rand");

            PropertyDescriptor abstand = new PropertyDescriptor("Abstand", beanClass);
            abstand.setBound(true);
            abstand.setDisplayName("Abstand");

            PropertyDescriptor array[] = {whiteTime, blackTime, rand, abstand};
            return array;

        }
        catch (IntrospectionException e) {
            throw new Error(e.toString());
        }
    }

}
