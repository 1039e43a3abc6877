/*
 * Holds the statistics recorded for one weapon and maps the weapon's type to display text and a
 * picture. Callers create a Weapon, fill it through the setters and read it back later. getName,
 * getDescription and getIcon each switch on the current type, so one call to setType changes all
 * three results together. Every field starts at a marker (Constants.INVALID_INT,
 * Constants.INVALID_DOUBLE, boolean_state.unknown, WeaponType.unknown or kitType.None), so a value
 * that was never set can be told apart from one set to zero. No field is derived from another, and
 * each setter stores its argument unchanged.
 */
package com.zenvilio.bfbc2stats;

import com.zenvilio.bfbc2stats.Constants.boolean_state;

/**
 * A plain mutable holder with no synchronization of its own, so an instance shared between threads
 * needs locking outside this class.
 */
public class Weapon {

	/**
	 * Keys for each weapon this class can describe. Each constant, unknown included, has its own
	 * case in getDescription, getName and getIcon. A constant added here without matching cases
	 * falls into those switches' default branches, giving an empty description, a null name and
	 * icon 0.
	 */
	public enum WeaponType {
		aek,
		xm8,
		f2000,
		aug,
		an94,
		m416,
		m16,
		a9a91,
		scar,
		xm8c,
		aks74u,
		uzi,
		pp2,
		ump,
		pkm,
		m249,
		t88lmg,
		m60,
		xm8lmg,
		mg36,
		mg3,
		m24,
		t88,
		sv98,
		svu,
		gol,
		vss,
		m95,
		mcs,
		sagia,
		m1a1,
		spas12,
		mk14m0,
		neo,
		usas,
		g3,
		m9,
		grach,
		m1911,
		rex,
		burst,
		/**
		 * The default type of a new Weapon. The two text lookups give it a visible placeholder
		 * marker and getIcon gives it 0.
		 */
		unknown
	};	
		
	public KitsStats.kitType getOwner() 		{return mOwner;}
	public void setOwner(KitsStats.kitType val) {mOwner = val;		}
	
	/**
	 * Fires and hits are stored independently, and no setter compares one with the other.
	 */
	public int getFires() 		{return mFires;}
	public void setFires(int val) {mFires = val;	}
	
	public int getHits()		{return mHits;	}
	public void setHits(int val) {mHits = val;	}
	
	public int getKills() 		{return mKills;	}
	public void setKills(int val) {mKills = val;}
	
	public int getHeadshots() 		{return mHeadshots;	}
	public void setHeadshots(int val) {mHeadshots = val;	}
	
	/**
	 * setAccuracy keeps the value it is given, and getAccuracy never recomputes it from hits and
	 * fires, so the caller decides how the three relate.
	 */
	public double getAccuracy() 		{return mAccuracy;	}
	public void setAccuracy(double val) {mAccuracy = val;	}
	
	public int getTime() 		{return mTime;	}
	public void setTime(int val) {mTime = val;	}
	
	/**
	 * setType accepts null, but every lookup below switches on this value, and a switch on a null
	 * enum throws NullPointerException, so the type must be non-null before any lookup is called.
	 */
	public WeaponType getType() 		{return mType;	}
	public void setType(WeaponType val) {mType = val;	}
	
	/**
	 * The unlock flag has three states and stays boolean_state.unknown until a setter stores a
	 * known state.
	 */
	public boolean_state getIsUnlocked() 		{return mIsUnlocked;	}
	public void setIsUnlocked(boolean_state val) {mIsUnlocked = val;	}
	
	/**
	 * Bronze and silver use the same three-state type as the unlock flag, while gold and platinum
	 * below are plain ints.
	 */
	public boolean_state getBronze()         {return mBronze;    }
    public void setBronze(boolean_state val) {mBronze = val;      }
    
    public boolean_state getSilver()         {return mSilver;    }
    public void setSilver(boolean_state val) {mSilver = val;      }
    
    public int getGold()         {return mGold;    }
    public void setGold(int val) {mGold = val;      }
    
    public int getPlatinum()         {return mPlatinum;    }
    public void setPlatinum(int val) {mPlatinum = val;      }
    
    /**
     * kitType.None marks a weapon whose owning kit has not been assigned.
     */
    private KitsStats.kitType mOwner = KitsStats.kitType.None;
	/**
	 * Each int statistic uses Constants.INVALID_INT as its unset marker, so a reader should
	 * compare against that constant, because zero is a real count.
	 */
	private int mHits = Constants.INVALID_INT;
	private int mFires = Constants.INVALID_INT;
	private int mKills = Constants.INVALID_INT;
	private int mHeadshots = Constants.INVALID_INT;
	/**
	 * A check for unset should compare against a negative value and not test for zero.
	 */
	private double mAccuracy = Constants.INVALID_DOUBLE;
	private int mTime = Constants.INVALID_INT; 
	private boolean_state mIsUnlocked = boolean_state.unknown;
	/**
	 * The only input to the three lookup methods; the statistics fields play no part in them.
	 */
	private WeaponType mType = WeaponType.unknown;
	private boolean_state mBronze = boolean_state.unknown;
	private boolean_state mSilver = boolean_state.unknown;
	/**
	 * Unlike bronze and silver, gold and platinum start at Constants.INVALID_INT, so testing
	 * whether they are set is an int comparison and not a check for boolean_state.unknown.
	 */
	private int mGold = Constants.INVALID_INT;
	private int mPlatinum = Constants.INVALID_INT;
	 
	/**
	 * Returns the long text for the current type, or an empty string if the type has no case. For
	 * example, a Weapon whose type is m9 returns the pistol text below, and a new Weapon with its
	 * default type returns the placeholder marker.
	 */
	public String getDescription()
	{
		String lRet;
		// The default branch is still required because the compiler does not treat a switch over
		// an enum as covering every constant, so without it lRet would not be definitely assigned.
		switch(getType())
		{
			case m9: lRet = "A 9MM semi-automatic pistol that has served as the primary pistol of the U.S. military, equipped with a 15-round staggered magazine with reversible release. An optimal level of mobility accounts for considerable lack of power. Capable of being modified to support lights and other tools."; break;
			case grach: lRet = "Adopted as a sidearm for all branches of the Russian military and law enforcement, this 17-round semi-automatic pistol boasts high mobility and operations with a short recoil."; break;
			case burst: lRet = "A modified iteration of the M9, this three-round-burst pistol engages with superb mobility and a high rate of fire, compensating for low power. Ideal for close-quarter combat and personal defense scenarios."; break;
			case m1911: lRet = "A favorite sidearm among Special Forces, this seven-round semi-automatic pistol boasts a .45 caliber topping power enabling the operator to dispose of an opponent with lethal close-range fire."; break;
			case rex: lRet = "A six round revolver revered for its close range edge and notable magnum fire power. Its break-open frame design is a throwback to old six-shooters of the 'Wild West'"; break;
			
			case g3: lRet = "Known as a \u201cBattle Rifle\u201d because of its 7.62mm round and heavy frame, this German weapon is capable of fully automatic fire at a rate of 600 rounds per minute. The low-capacity 20-round magazine is offset by the incredible stopping power of the 7.62mm round."; break;
			case aug: lRet = "Possessing a high level of performance and durability, the Austrian-made fully automatic AUG bullpup assault rifle is boosted by stellar mobility, making it ideal for combat in close quarters and built-up areas."; break;
			case mk14m0: lRet = "A modified version of the M14, this 20-round, semi-automatic battle rifle represents a weapon tailored for carrying out designated marksman roles, augmented by the capability of a telescoping stock that aids in long-range combat."; break;
			case aek: lRet = "The Russian Army\u2019s gold standard, the AEK-971 Assault Rifle was designed to enable shooters to maintain accuracy during a high rate of fire."; break;
			case xm8: lRet = "An experimental US military project, the XM8 P fully automatic rifle was created with a unique versatility, allowing the operator to perform quick repairs and barrel changes in a hot spot."; break;
			case f2000: lRet = "This fully automatic Belgian assault rifle features a bullpup layout and offers a selection of modifications ranging from scopes to grenade launcher attachments, enabling it to be tailored for any given mission or tactical situation."; break;
			case m416: lRet = "A German creation, the M416 assault rifle was built as a solution to the M4/M16 outdated weapons systems. The modifications guard against malfunctions and prolong the life of parts."; break;
			case m16: lRet = "The American-made M16A2 three-round-burst assault rifle carries a 30-round magazine and was designed to optimize ammunition conservation, shot accuracy and fire power."; break;
			case scar: lRet = "This SCAR Light model is designed for various barrel-size modifications and is compatible with a bevy of ammunition types. The rifle\u2019s stealthy silencer and frame has made it the weapon of choice of the SOCOM Forces."; break;
			case xm8c: lRet = "This combat variation of the XM8 was designed in Germany for personal defense during close-quarter battles. It also boasted modularity options allowing for repair and barrel changes."; break;
			case neo: lRet = "A bullpup shotgun excellent for confined spaces, it features unusual design elements such as a forward-sliding cocking mechanism and an over-the-barrel tubular magazine."; break;
			case mcs: lRet = "The 870 Modular Combat Shotgun is rugged, and powerful shotgun ideal in CQB (close quarter combat) where breaching and stopping power is critical. The 870 can be configured for multi-mission roles allowing various ammunition combinations."; break;
			case spas12: lRet = "Designed for police and military applications, the SPAS-12 is versatile, and reliable pump-action shotgun. It\u2019s been in service for over 37 years and it still is a favorite among special ops."; break;
			case sagia: lRet = "A Russian made 20 gauge, gas-operated, semiautomatic shotgun, similar in appearance to the AK-74. It uses a six-round box magazine for easy loading and it can be fitted with various optics. It has an excellent rate of fire and devastating stopping power."; break;
			case usas: lRet = "The South Korean-made USAS-12 is a gas-operated, magazine-fed shotgun capable of either semi-automatic or full-auto fire. Its bulk and weight are no deterrent when mission requirements ask for firepower and capacity."; break;
			case m1a1: lRet = "The new installment of the tommy gun, this 30-round fully automatic submachine gun was adopted by the U.S. Army and the Allies in WWII. It possesses a .45 caliber stopping power complemented by firing capacity of 600 rounds per minute and a notably mobile frame."; break;                                            
			case mg36: lRet = "A modified G36 equipped with heavier barrel, bipod and dual-drum, 100-round magazine. This LMG fills the tactical needs when a GPMG is impractical. It places added firepower into a infantry gun team when mission objectives require fast mobility."; break;
			case an94: lRet = "This rifle is capable of putting a two-round burst on target from 100 meters.  It substantially increases lethality, stopping power and armor penetration, making it a weapon of choice for the Russian Special Forces."; break;
			case a9a91: lRet = "This Russian compact carbine assault rifle is designed for high-caliber ammunition inflicting lethal damage in close-quarter battles. High mobility and silence capabilities make it popular among the Russian Police."; break; 
			case xm8lmg : lRet = "An LMG version of the XM8 modular assault rifle, its capable of firing 750 rounds per minute. Coupled to a dual-drum, 100-round magazine and equipped with a folding bipod and built-in scope, this LMG fills the tactical gap between assault rifles and GPMGs."; break;		
			case ump : lRet = "his German-built, 25-round, fully automatic submachine gun is noted for its versatility, optimal mobility, and silencer, making it a suitable choice for ground forces engaged in close-quarter combat."; break;
			case uzi : lRet = "This legendary Israeli submachine gun was designed for personal defense, proving to be very effective in securing confined areas. It\u2019s a reliable choice among countless ground forces."; break;
			case vss : lRet = "Specifically designed for special operations, the VSS is compact, silenced and chambered to use subsonic 9mm ammunition. The round differs from a standard 9mm in that it delivers more energy and penetrating capability up to a range of 400 meters."; break;
			case gol : lRet = "With outstanding accuracy and Mauser reliability, this rifle provides exceptional performance in difficult operational situations. Its extremely long range and pinpoint accuracy make it the rifle of choice with German Police agencies and counter-terrorist units."; break;
			case pp2 : lRet = "This modern submachine gun has the unique ability to store a 40-round magazine at the rear, where it also functions as a stock. Designed for personal defense and close-quarter combat, it is often used by SWAT."; break;
			case mg3 : lRet = "A modern version of the WWII MG42, the MG 3 serves over 20 countries because of its simple design and excellent battlefield performance. With 1,000 rounds per minute, the MG3 is an incredible force multiplier. It\u2019s a testament to the original design that after 70 years, the MG 3 still proves strong."; break;
			case svu : lRet = "Sacrificing stopping power and accuracy, the bullpup design is based on the Dragonov SVD. It comes standard with a suppressor and backup iron sights. The SVU was originally designed for the Russian Airborne but was adopted by police forces for urban operations."; break;
			case m60 : lRet = "Utilizing design elements from the WWII MG42, the M60 was introduced in 1957 and has been the workhorse of every branch of the US Military. It has gone through several modifications throughout its service life but is slowly being phased out by the M240."; break;
			case m249 : lRet = "This Belgium-made belt-fed, light machine gun is extremely reliable and easy to operate. Its high cyclic rate provides exceptional rounds on target. Serving over 43 countries, the FN Minimi is known as the M249 in the U.S. Armed Forces and has become their standard-issue squad automatic."; break;
			case t88lmg : lRet = "New-generation 5.8mm Chinese light machine gun. Heavier than many of its competitors, the Type 88 (also known as QJY 88) is gas-operated, air-cooled fully automatic LMG with a cyclic rate of 650 rounds per minute."; break;
			case pkm : lRet = "Russian general-purpose machine gun adopted worldwide for its rugged operation and reliability. With a high rate of fire and 7.62x24mmR caliber, it provides excellent long range capability."; break;
			case aks74u : lRet = "Adopted by the Red Army, this fully automatic carbine rifle was designed primarily for use with special forces such as the airborne infantry and rear-echelon support groups because of its considerable maneuverability."; break;
			case m24 : lRet = "Originally designed to use the .30-06 (thirty-aught-six) Magnum cartridge, the rifle was eventually re-chambered to use the 7.62mm NATO round. This however did not detract from the range or the stopping power, as the M24 still proves popular with sniper teams worldwide."; break;
			case t88 : lRet = "The QBU-88 (or Type 88) is a new-generation Chinese semiautomatic bullpup rifle used as a marksman weapon rather than a sniper rifle. It is intended to engage targets beyond assault-rifle range. Able to employ various optics, the weapon has backup iron sights and a 10-round magazine."; break;
			case sv98 : lRet = "An ambidextrous bolt-action rifle capable of neutralizing targets up to a range of 1,000 meters, the SV98 is designed to allow various optical system configurations. It is popular with Russian police and anti-terrorist units."; break;
			case m95 : lRet = "A bolt-action variant of the semiautomatic M82A1, the M95\u2019s bullpup layout reduces size but maintains overall barrel length. Its primary roles are anti-material and counter-sniper operations."; break;
			// unknown returns a visible marker and not the empty default, so a weapon whose type
			// was never set still shows something when displayed.
			case unknown : lRet = "**?????**"; break;
			// No current constant reaches this branch. A constant added later without a case gets
			// empty text here.
			default : lRet = ""; break;
		}
		return lRet;
	}		
	 
	/**
	 * Returns the short display name for the current type. The cases follow the same order as
	 * getDescription, which makes it easier to check that each constant has both texts.
	 */
	public String getName()
	{
		String lRet;
		switch(getType())
		{
			case m9: lRet = "M9 Pistol"; break;
			case grach: lRet = "MP-443 Grach"; break;
			case burst: lRet = "M93R Burst"; break;
			case m1911: lRet = "WWII M1911 .45"; break;
			case rex: lRet = "MP 412 REX Revolver"; break;
			
			case g3: lRet = "G3 Assault"; break;
			case aug: lRet = "STG.77 AUG"; break;
			case mk14m0: lRet = "M14 MOD 0"; break;
			case aek: lRet = "AEK 971 Vintovka"; break;
			case xm8: lRet = "XM8 Prototype"; break;
			case f2000: lRet = "F2000"; break;
			case m416: lRet = "M416"; break;
			case m16: lRet = "M16A2"; break;
			case scar: lRet = "Scar-L Carbine"; break;
			case xm8c: lRet = "XM8 Compact"; break;
			case neo: lRet = "Neostead 2000"; break;
			case mcs: lRet = "870 Combat Shotgun"; break;
			case spas12: lRet = "Spas 12 Combat Shotgun"; break;
			case sagia: lRet = "Saiga 20k Semi-Auto"; break;
			case usas: lRet = "USAS 12 Auto Shotgun"; break;
			case m1a1: lRet = "WWII M1A1 Thompson"; break;                                            
			case mg36: lRet = "MG36"; break;
			case an94: lRet = "AN-94 Abakan"; break;
			case a9a91: lRet = "9A91 Avtomat"; break; 
			case xm8lmg: lRet = "XM8 LMG"; break;		
			case ump: lRet = "UMP-45"; break;
			case uzi: lRet = "Uzi"; break;
			case vss: lRet = "VSS"; break;
			case gol: lRet = "GOL"; break;
			case pp2: lRet = "PP-2000 Avtomat"; break;
			case mg3: lRet = "MG3"; break;
			case svu: lRet = "SVU"; break;
			case m60: lRet = "M60"; break;
			case m249: lRet = "M249 SAW"; break;
			case t88lmg: lRet = "Type 88 LMG"; break;
			case pkm: lRet = "PKM"; break;
			case aks74u: lRet = "AKS-74U Krinkov"; break;
			case m24: lRet = "M24 Sniper"; break;
			case t88: lRet = "Type 88 Sniper"; break;
			case sv98: lRet = "SV98"; break;
			case m95: lRet = "M95"; break;
			case unknown : lRet = "**?????**"; break;
			// Unlike getDescription, the fallback here is null. A caller showing the name of a
			// constant that lacks a case must handle null, while unknown still gets the
			// placeholder.
			default : lRet = null ; break;
		}
		return lRet;
	}
	
	
	/**
	 * Returns the drawable resource id for the current type's picture. Several resource names
	 * differ from the enum constant: m416 maps to hk416, t88lmg to qjy88 and t88 to qbu88. The
	 * drawable name for a new constant therefore has to be checked here rather than guessed from
	 * the constant.
	 */
	public int getIcon()
	{
		int lRet;
		switch(getType())
		{
			case m9: lRet = R.drawable.m9beretta; break;
			case grach: lRet = R.drawable.mp443grach; break;
			case burst: lRet = R.drawable.m93r; break;
			case m1911: lRet = R.drawable.m1911colt45; break;
			case rex: lRet = R.drawable.mp412rex; break;
			
			case g3: lRet = R.drawable.g3; break;
			case aug: lRet = R.drawable.aug; break;
			case mk14m0: lRet = R.drawable.m14; break;
			case aek: lRet = R.drawable.aek971; break;
			case xm8: lRet = R.drawable.xm8; break;
			case f2000: lRet = R.drawable.f2000; break;
			case m416: lRet = R.drawable.hk416; break;
			case m16: lRet = R.drawable.m16; break;
			case scar: lRet = R.drawable.fnscarl; break;
			case xm8c: lRet = R.drawable.xm8c; break;
			case neo: lRet = R.drawable.neostead; break;
			// Generated R field names are Java identifiers and cannot begin with a digit, which is
			// why this drawable name, like the 9A91 one below, begins with a letter.
			case mcs: lRet = R.drawable.w870mcs; break;
			case spas12: lRet = R.drawable.spas12; break;
			case sagia: lRet = R.drawable.saiga12; break;
			case usas: lRet = R.drawable.usas12; break;
			case m1a1: lRet = R.drawable.m1a1thompson; break;                                            
			case mg36: lRet = R.drawable.mg36; break;
			case an94: lRet = R.drawable.an94; break;
			case a9a91: lRet = R.drawable.w9a91; break; 
			case xm8lmg: lRet = R.drawable.xm8lmg; break;		
			case ump: lRet = R.drawable.ump; break;
			case uzi: lRet = R.drawable.imiuzi; break;
			case vss: lRet = R.drawable.vss; break;
			case gol: lRet = R.drawable.gol; break;
			case pp2: lRet = R.drawable.pp2000; break;
			case mg3: lRet = R.drawable.mg3; break;
			case svu: lRet = R.drawable.svu; break;
			case m60: lRet = R.drawable.m60; break;
			case m249: lRet = R.drawable.m249fnminimi; break;
			case t88lmg: lRet = R.drawable.qjy88; break;
			case pkm: lRet = R.drawable.pkm; break;
			case aks74u: lRet = R.drawable.aks74u; break;
			case m24: lRet = R.drawable.m24; break;
			case t88: lRet = R.drawable.qbu88; break;
			case sv98: lRet = R.drawable.sv98; break;
			case m95: lRet = R.drawable.m95; break;
			// unknown and the default branch both give 0, a value Android never assigns as a
			// resource id. Callers can test for 0 to skip showing a picture.
			case unknown : lRet = 0; break;
			default : lRet = 0 ; break;
		}
		return lRet;
	}
}
