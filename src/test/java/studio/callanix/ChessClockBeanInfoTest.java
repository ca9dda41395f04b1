/*
 * Checks how the standard Introspector describes ChessClock: its four icons, the display names of
 * its time and layout properties, and that a write to each of those four properties fires exactly
 * one PropertyChangeEvent. The properties helper indexes the introspected descriptors by name for
 * both tests.
 */
package studio.callanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;

import org.junit.Test;

public class ChessClockBeanInfoTest {

    /**
     * Keys each descriptor by the name the introspector reports, so later lookups use whiteTime or
     * Rand exactly as spelled there.
     */
    private static Map<String, PropertyDescriptor> properties() throws Exception {
        Map<String, PropertyDescriptor> map = new HashMap<>();
        for (PropertyDescriptor property : Introspector.getBeanInfo(ChessClock.class).getPropertyDescriptors()) {
            map.put(property.getName(), property);
        }
        return map;
    }

    @Test
    public void describesPropertiesAndIcons() throws Exception {
        BeanInfo info = Introspector.getBeanInfo(ChessClock.class);
        // Index 0 is a filler, so sizes[kind] lines up with the BeanInfo icon kinds 1 to 4: color
        // 16, color 32, mono 16 and mono 32.
        int[] sizes = {0, 16, 32, 16, 32};
        for (int kind = 1; kind <= 4; kind++) {
            ImageIcon icon = new ImageIcon(info.getIcon(kind));
            assertEquals(sizes[kind], icon.getIconWidth());
            assertEquals(sizes[kind], icon.getIconHeight());
        }
        // Kind 0 is not an icon kind, so no image is expected.
        assertNull(info.getIcon(0));
        Map<String, PropertyDescriptor> properties = properties();
        assertEquals("Countdown Time of White", properties.get("whiteTime").getDisplayName());
        assertEquals("Countdown Time of Black", properties.get("blackTime").getDisplayName());
        assertEquals("Rand", properties.get("Rand").getDisplayName());
        assertEquals("Abstand", properties.get("Abstand").getDisplayName());
        assertTrue(properties.containsKey("background"));
    }

    @Test
    public void boundPropertiesNotifyListeners() throws Exception {
        ChessClock clock = new ChessClock();
        List<PropertyChangeEvent> events = new ArrayList<>();
        clock.addPropertyChangeListener(events::add);
        Map<String, PropertyDescriptor> properties = properties();
        for (String name : new String[] {"whiteTime", "blackTime", "Rand", "Abstand"}) {
            PropertyDescriptor property = properties.get(name);
            assertTrue(name, property.isBound());
            // The old value is read before the write so the event can be checked against it.
            // Removing each event empties the list, so the count of one is checked separately for
            // every property.
            Object old = property.getReadMethod().invoke(clock);
            property.getWriteMethod().invoke(clock, 42);
            assertEquals(name, 1, events.size());
            PropertyChangeEvent event = events.remove(0);
            assertEquals(name, event.getPropertyName());
            assertEquals(old, event.getOldValue());
            assertEquals(42, event.getNewValue());
        }
    }

}
