/*
 * Builds two fixed catalogues of Swing look-and-feel choices, each entry pairing a display label
 * with the fully qualified class name of a look-and-feel. A static initializer fills both lists
 * once, when the class is first initialized, and the two getters then return those same list
 * objects. General and platform looks go in one list and Substance skins in the other, so callers
 * can show them as separate groups. The order in which entries are added is the order callers see.
 */
package gui.utils;

import com.alee.laf.WebLookAndFeel;
import com.digitprop.tonic.TonicLookAndFeel;
import com.easynth.lookandfeel.EaSynthLookAndFeel;
import com.nilo.plaf.nimrod.NimRODLookAndFeel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.UIManager;

import net.infonode.gui.laf.InfoNodeLookAndFeel;

import org.jvnet.substance.SubstanceLegacyDefaultLookAndFeel;
import org.jvnet.substance.skin.SubstanceAutumnLookAndFeel;
import org.jvnet.substance.skin.SubstanceBusinessBlackSteelLookAndFeel;
import org.jvnet.substance.skin.SubstanceBusinessBlueSteelLookAndFeel;
import org.jvnet.substance.skin.SubstanceBusinessLookAndFeel;
import org.jvnet.substance.skin.SubstanceChallengerDeepLookAndFeel;
import org.jvnet.substance.skin.SubstanceCremeCoffeeLookAndFeel;
import org.jvnet.substance.skin.SubstanceCremeLookAndFeel;
import org.jvnet.substance.skin.SubstanceDustCoffeeLookAndFeel;
import org.jvnet.substance.skin.SubstanceDustLookAndFeel;
import org.jvnet.substance.skin.SubstanceEmeraldDuskLookAndFeel;
import org.jvnet.substance.skin.SubstanceMagmaLookAndFeel;
import org.jvnet.substance.skin.SubstanceMistAquaLookAndFeel;
import org.jvnet.substance.skin.SubstanceMistSilverLookAndFeel;
import org.jvnet.substance.skin.SubstanceModerateLookAndFeel;
import org.jvnet.substance.skin.SubstanceNebulaBrickWallLookAndFeel;
import org.jvnet.substance.skin.SubstanceNebulaLookAndFeel;
import org.jvnet.substance.skin.SubstanceOfficeBlue2007LookAndFeel;
import org.jvnet.substance.skin.SubstanceOfficeSilver2007LookAndFeel;
import org.jvnet.substance.skin.SubstanceRavenGraphiteGlassLookAndFeel;
import org.jvnet.substance.skin.SubstanceRavenGraphiteLookAndFeel;
import org.jvnet.substance.skin.SubstanceRavenLookAndFeel;
import org.jvnet.substance.skin.SubstanceSaharaLookAndFeel;
import org.jvnet.substance.skin.SubstanceTwilightLookAndFeel;

import smoothmetal.SmoothLookAndFeel;

import utils.Item;

/**
 * Holds only static state and static accessors, and is declared abstract so it is never
 * instantiated directly.
 */
public abstract class GUIThemes {
    /**
     * Ten general look-and-feel entries, in insertion order, built by the static block. The getter
     * returns this list object itself, so any caller that adds or removes entries changes what
     * every other caller sees.
     */
    private static List<Item> listOfThmes = new ArrayList<Item>();
    /**
     * Twenty-four Substance skin entries, kept apart from the general list. Like the first list,
     * it is shared with callers rather than copied.
     */
    private static List<Item> listOfSubstancesThmes = new ArrayList<Item>();
    
    static {
        // These first two class names come from UIManager at class initialization, so the second
        // one depends on the platform the JVM is running on. Every entry here and below is set to
        // toString type 1, so all entries in both lists are rendered the same way.
        Item item = new Item("CrossPlatform",UIManager.getCrossPlatformLookAndFeelClassName());
        item.setToStringType(1);
        listOfThmes.add(item);
        item = new Item("System",UIManager.getSystemLookAndFeelClassName());
        item.setToStringType(1);
        listOfThmes.add(item);
        // Nimbus and Motif are given as plain strings rather than class literals, so those classes
        // are only looked up when a caller actually loads them by name. On a JVM that lacks them,
        // the entries still appear in the list.
        item = new Item("Nimbus","javax.swing.plaf.nimbus.NimbusLookAndFeel");
        item.setToStringType(1);
        listOfThmes.add(item);
        item = new Item("Motif","com.sun.java.swing.plaf.motif.MotifLookAndFeel");
        item.setToStringType(1);
        listOfThmes.add(item);        
        // From here on, class literals are used, which makes each look-and-feel class resolvable
        // when this block runs. If any of these libraries is absent from the classpath, the static
        // initializer fails and the whole class cannot be used, including the entries added before
        // the failure.
        item = new Item("EaSynth",EaSynthLookAndFeel.class.getName());
        item.setToStringType(1);
        listOfThmes.add(item);            
        item = new Item("IDW",InfoNodeLookAndFeel.class.getName());
        item.setToStringType(1);
        listOfThmes.add(item);           
        item = new Item("NimoDLF",NimRODLookAndFeel.class.getName());
        item.setToStringType(1);
        listOfThmes.add(item);            
        item = new Item("Smooth Metal",SmoothLookAndFeel.class.getName());
        item.setToStringType(1);
        listOfThmes.add(item);        
        item = new Item("Tonic",TonicLookAndFeel.class.getName());
        item.setToStringType(1);
        listOfThmes.add(item);           
        item = new Item("Web Look",WebLookAndFeel.class.getName());
        item.setToStringType(1);
        listOfThmes.add(item);
        
        // This second group uses the same label-plus-class-name pattern but goes into the
        // Substance list. Adding a skin needs a new import, an Item, the setToStringType(1) call
        // and an add, in that order, to keep the rendering consistent with the rest.
        item = new Item("Autumn",SubstanceAutumnLookAndFeel.class.getName());
        item.setToStringType(1);
        listOfSubstancesThmes.add(item);         
        item = new Item("Business Steel",SubstanceBusinessLookAndFeel.class.getName());
        item.setToStringType(1);
        listOfSubstancesThmes.add(item);         
        item = new Item("Business Black Steel",SubstanceBusinessBlackSteelLookAndFeel.class.getName());
        item.setToStringType(1);
        listOfSubstancesThmes.add(item);         
        item = new Item("Business Blue Steel",SubstanceBusinessBlueSteelLookAndFeel.class.getName());
        item.setToStringType(1);
        listOfSubstancesThmes.add(item);   
        item = new Item("Challenger Deep",SubstanceChallengerDeepLookAndFeel.class.getName());
        item.setToStringType(1);
        listOfSubstancesThmes.add(item);         
        item = new Item("Creme",SubstanceCremeLookAndFeel.class.getName());
        item.setToStringType(1);
        listOfSubstancesThmes.add(item);  
        item = new Item("Creme Coffee",SubstanceCremeCoffeeLookAndFeel.class.getName());
        item.setToStringType(1);
        listOfSubstancesThmes.add(item);       
        item = new Item("Dust",SubstanceDustLookAndFeel.class.getName());
        item.setToStringType(1);
        listOfSubstancesThmes.add(item);  
        item = new Item("Dust Coffee",SubstanceDustCoffeeLookAndFeel.class.getName());
        item.setToStringType(1);
        listOfSubstancesThmes.add(item);   
        item = new Item("Emerald Dust",SubstanceEmeraldDuskLookAndFeel.class.getName());
        item.setToStringType(1);
        listOfSubstancesThmes.add(item);   
        item = new Item("Leagcy",SubstanceLegacyDefaultLookAndFeel.class.getName());
        item.setToStringType(1);
        listOfSubstancesThmes.add(item);   
        item = new Item("Magma",SubstanceMagmaLookAndFeel.class.getName());
        item.setToStringType(1);
        listOfSubstancesThmes.add(item);   
        item = new Item("Mist Aqua",SubstanceMistAquaLookAndFeel.class.getName());
        item.setToStringType(1);
        listOfSubstancesThmes.add(item);   
        item = new Item("Mist Silver",SubstanceMistSilverLookAndFeel.class.getName());
        item.setToStringType(1);
        listOfSubstancesThmes.add(item);           
        item = new Item("Nebula",SubstanceNebulaLookAndFeel.class.getName());
        item.setToStringType(1);
        listOfSubstancesThmes.add(item);   
        item = new Item("Nebula Brick Wall",SubstanceNebulaBrickWallLookAndFeel.class.getName());
        item.setToStringType(1);
        listOfSubstancesThmes.add(item);            
        item = new Item("Modrate",SubstanceModerateLookAndFeel.class.getName());
        item.setToStringType(1);
        listOfSubstancesThmes.add(item);   
        item = new Item("Office Blue 2007",SubstanceOfficeBlue2007LookAndFeel.class.getName());
        item.setToStringType(1);
        listOfSubstancesThmes.add(item);   
        item = new Item("Office Silver 2007",SubstanceOfficeSilver2007LookAndFeel.class.getName());
        item.setToStringType(1);
        listOfSubstancesThmes.add(item);           
        item = new Item("Raven",SubstanceRavenLookAndFeel.class.getName());
        item.setToStringType(1);
        listOfSubstancesThmes.add(item);
        item = new Item("Raven Graite",SubstanceRavenGraphiteLookAndFeel.class.getName());
        item.setToStringType(1);
        listOfSubstancesThmes.add(item); 
        item = new Item("Raven Graite Glass",SubstanceRavenGraphiteGlassLookAndFeel.class.getName());
        item.setToStringType(1);
        listOfSubstancesThmes.add(item);    
        item = new Item("Sahara",SubstanceSaharaLookAndFeel.class.getName());
        item.setToStringType(1);
        listOfSubstancesThmes.add(item); 
        item = new Item("Twi Light",SubstanceTwilightLookAndFeel.class.getName());
        item.setToStringType(1);
        listOfSubstancesThmes.add(item);         
    }

    /**
     * Returns the shared general list filled by the static block, never null and never empty once
     * the class has initialized.
     */
    public static List<Item> getListOfThmes() {
        return listOfThmes;
    }

    /**
     * Returns the shared Substance list, with the same sharing and non-empty guarantee as the
     * general list.
     */
    public static List<Item> getListOfSubstancesThmes() {
        return listOfSubstancesThmes;
    }
}
