/*
 * Keeps named RouteProfile bundles, each holding implementation objects keyed by interface class.
 * register builds a profile from a class-keyed map, requires the PathCalculation and BendHandling
 * entries, and stores it under its name. lookup reads one implementation back by class, and
 * applyTo switches a Workspace to a named profile and runs that profile's hook. createDefaults
 * supplies a starting map with the two required entries.
 */
package app.table;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ProfileRegistry {
   Map profiles = new HashMap();
   /**
    * Unmodifiable view of the map's key set, so it reflects later register and remove calls
    * without being rebuilt.
    */
   Set profileNames;
   private final RouteProfile defaultProfile;

   /**
    * The default profile has only a bend handler and a path calculator. It is never put in the
    * map, so lookup, applyTo and getProfileNames do not see it.
    */
   private ProfileRegistry() {
      this.defaultProfile = new RouteProfile("DEFAULT");
      this.defaultProfile.bendHandler = new BendHandler();
      this.defaultProfile.pathCalculator = new PathCalculator();
      this.profileNames = Collections.unmodifiableSet(this.profiles.keySet());
   }

   /**
    * Returns a new mutable map on each call, so a caller can add entries before passing it to
    * register.
    */
   public Map createDefaults() {
      Map target = new HashMap();
      target.put(BendHandling.class, new BendHandler());
      target.put(PathCalculation.class, new PathCalculator());
      return target;
   }

   /**
    * Absent keys leave their slot null, and an entry of the wrong type throws ClassCastException.
    * The required-entry checks run after all the casts, so a failure stores nothing. A reused name
    * replaces the earlier profile.
    */
   public void register(String name, Map target) {
      RouteProfile profile = new RouteProfile(name);
      profile.fQImpl = (fQ)target.get(fQ.class);
      profile.foImpl = (fo)target.get(fo.class);
      profile.bJImpl = (bJ)target.get(bJ.class);
      profile.gGImpl = (gG)target.get(gG.class);
      profile.g4Impl = (g4)target.get(g4.class);
      profile.pathCalculator = (PathCalculation)target.get(PathCalculation.class);
      profile.gaImpl = (ga)target.get(ga.class);
      profile.jgImpl = (jg)target.get(jg.class);
      profile.gIImpl = (gI)target.get(gI.class);
      profile.hwImpl = (hw)target.get(hw.class);
      profile.bendHandler = (BendHandling)target.get(BendHandling.class);
      profile.bAImpl = (bA)target.get(bA.class);
      profile.hbImpl = (hb)target.get(hb.class);
      profile.hook = (ProfileHook)target.get(ProfileHook.class);
      profile.bZImpl = (bZ)target.get(bZ.class);
      profile.djImpl = (dj)target.get(dj.class);
      if(profile.pathCalculator == null) {
         throw new IllegalArgumentException("Need PathCalculator instance!");
      } else if(profile.bendHandler == null) {
         throw new IllegalArgumentException("Need BendHandler instance!");
      } else {
         this.profiles.put(name, profile);
      }
   }

   public Object lookup(String profileName, Class requiredType) {
      RouteProfile p = (RouteProfile)this.profiles.get(profileName);
      // The keys are compared by identity, so a subtype used as the key, an unknown class, or an
      // unknown name all give null.
      return p == null?null:(requiredType == fQ.class?p.fQImpl:(requiredType == fo.class?p.foImpl:(requiredType == bJ.class?p.bJImpl:(requiredType == gG.class?p.gGImpl:(requiredType == g4.class?p.g4Impl:(requiredType == PathCalculation.class?p.pathCalculator:(requiredType == ga.class?p.gaImpl:(requiredType == jg.class?p.jgImpl:(requiredType == gI.class?p.gIImpl:(requiredType == hw.class?p.hwImpl:(requiredType == BendHandling.class?p.bendHandler:(requiredType == bA.class?p.bAImpl:(requiredType == hb.class?p.hbImpl:(requiredType == ProfileHook.class?p.hook:(requiredType == bZ.class?p.bZImpl:(requiredType == dj.class?p.djImpl:null))))))))))))))));
   }

   RouteProfile getDefaultProfile() {
      return this.defaultProfile;
   }

   /**
    * An unknown name throws IllegalArgumentException. If the profile is already active nothing
    * happens, so the hook and profileChanged run only on a real change, with the hook running
    * first.
    */
   public void applyTo(Workspace editor, String profileName) {
      RouteProfile p = (RouteProfile)this.profiles.get(profileName);
      if(p != null) {
         if(Workspace.profileOf(editor) != p) {
            Workspace.setProfile(editor, p);
            if(Workspace.profileOf(editor).hook != null) {
               Workspace.profileOf(editor).hook.apply(editor);
            }

            editor.profileChanged();
         }
      } else {
         throw new IllegalArgumentException();
      }
   }

   public Set getProfileNames() {
      return this.profileNames;
   }

   public void remove(String profileName) {
      // Removing a name that is not registered does nothing.
      this.profiles.remove(profileName);
   }

   // access constructor for callers outside this class
   ProfileRegistry(ProfileRegistryAccess access) {
      this();
   }

   private static final long KEY = Fingerprint.intern(-8164446962980407799L, 5882992501246416379L, null).nextHash(225815263164571L);
}
