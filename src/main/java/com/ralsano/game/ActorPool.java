package com.ralsano.game;

/**
 * Fixed set of actors split between a free list and a used list. Both lists run through each
 * actor's next and prev links, so an actor sits in one list at a time, and nothing is allocated
 * after construction.
 */
public class ActorPool{
	private Actor firstFree, lastFree;
	private Actor firstUsed;
	private Actor oldestUsed;
	private Actor lastUsed;

	/**
	 * Fewer than two objects leaves every pointer null and the pool empty.
	 */
	public ActorPool( Actor[] initObjects  ){
		//check for at least crude validity
		if( initObjects == null || initObjects.length < 2 ) return;
		
		//make the free list
		firstFree = initObjects[0];
		lastFree = initObjects[ initObjects.length -1 ];

		//init links
		for (int i=0; i < initObjects.length; i++){
			if ( i < initObjects.length - 1 ) 
				initObjects[i].setNextLinked( initObjects[i+1] );
			else
				initObjects[i].setNextLinked( null );

			if ( i > 0 )
				initObjects[i].setPrevLinked( initObjects[i-1] );
			else
				initObjects[i].setPrevLinked( null );				
		}
		
	}

	/**
	*	Retrieve the next free Actor and link it in to the last position of the used list.<br>
	* 	If there are no free actors available,<br>
	*		return the oldest used actor
	**/	public Actor getNextFree(){
		// Detach the head of the free list and append it to the tail of the used list. oldestUsed
		// and firstUsed are set only when the used list was empty.
		if(firstFree != null){
			
			//if there was an older free, disconnect it from the list
			if( firstFree.getNextLinked() != null ) 
				firstFree.getNextLinked().setPrevLinked(null);
				
			//remember the pointer to it
			Actor newFirstFree = firstFree.getNextLinked();
			firstFree.setNextLinked(null);
			
			//since it is added to the end of the used, set its previous to be the old last
			if ( lastUsed != null ){
				firstFree.setPrevLinked(lastUsed);
				lastUsed.setNextLinked(firstFree);
			}
			
			lastUsed = firstFree;
			 				
			//if its the first one 
			if( oldestUsed == null)	 //then set the oldest pointer
				oldestUsed = lastUsed;
				
			if( firstUsed == null )
				firstUsed = lastUsed;
			
			// Taking the last free actor empties the free list at both ends.
			if (lastFree == firstFree)
				lastFree = null;
			
			//save the free one to return before changing pointers
			Actor actorToReturn = firstFree; 
			firstFree = newFirstFree;			

			return actorToReturn;
		}
		else{
			//we have no free objects so reuse the oldest used one
			
			Actor actorToReturn = oldestUsed;
			// Reuse walks the used list from oldestUsed and wraps to firstUsed after the tail.
			// With three used actors A, B and C, calls return A, B, C, A and so on. The returned
			// actor stays in the used list, so the caller must reset its state.
			if ( oldestUsed == null ) { // wrap around to the start of the used list
				oldestUsed = firstUsed;
				actorToReturn = oldestUsed;
			}

			oldestUsed = oldestUsed.getNextLinked();	
			return actorToReturn;					 
		}
	}
	
	public int getTotalFree(){
		Actor a = firstFree;
		int total = 0;
		//count the entries of the free list
		while ( a != null ){
			total+=1;
			a = a.getNextLinked();
		}
		return total;
	}
	
	/**
	*	Retrieve the free Actor at the given position of the free list and link it in to the last position of the used list.<br>
	* 	If there are no free actors available,<br>
	*		return the oldest used actor
	**/	public Actor getFreeAt( int position ){
		if(firstFree != null){
			Actor a = firstFree;
			
			// position counts from 0 at firstFree.
			for (int i = 0; i < position; i++){
				if ( a != null ) a = a.getNextLinked();
			}
			
			if ( a != null && a == firstFree ){ // first get
				firstFree = a.getNextLinked();
			} 
			else if ( a != null && a != lastFree ){	 // middle get
				// we have to mend the chain again : i.e. A ^ B ^ a ^ C ^ D 				
				a.getPrevLinked().setNextLinked(a.getNextLinked());	
				a.getNextLinked().setPrevLinked(a.getPrevLinked());
				// a is the object to be removed
			} 
			else {	//lastfree get
				lastFree = a.getPrevLinked();
				lastFree.setNextLinked(null);
			}
			
			// now we can start from fresh again			
			a.setPrevLinked(null);
			a.setNextLinked(null);
						
			//since it is added to the end of the used, set its previous to be the old last
			if ( lastUsed != null ){
				a.setPrevLinked(lastUsed);
				lastUsed.setNextLinked(a);
			}	
				
			lastUsed = a;
							 
			//if its the first one 
			if( oldestUsed == null)	 //then set the oldest pointer
				oldestUsed = lastUsed;
				
			if( firstUsed == null )
				firstUsed = lastUsed;
				
			if ( lastFree == a )
				lastFree = null;
			
			return a;
		}
		else 
		{
			//we have no free objects so reuse the oldest used one
			Actor actorToReturn = oldestUsed;
			// Same round-robin reuse as in getNextFree.
			if ( oldestUsed == null ) { // wrap around to the start of the used list
				oldestUsed = firstUsed;
				actorToReturn = oldestUsed;
			}
				  
			oldestUsed = oldestUsed.getNextLinked();	
		return actorToReturn;					 
		}
	}
	
	/**
	*	Retrieve a free Actor located through the provided actor's place in the free list and link it in to the last position of the used list.<br>
	* 	If there are no free actors available,<br>
	*		return the oldest used actor
	**/
	public Actor getFree( Actor indexedActor ){
	Actor a = firstFree;
	int index = 0;
	
	//find the position of the provided actor in the free list
	while ( a != null ){
		//find the actor that matches the provided actor
		if ( indexedActor == a ) 
			break; // index found, so break!
		else a = a.getNextLinked();
		
		// index counts from 0, as getFreeAt does, so a match at the head gives 0. When
		// indexedActor is not in the free list, the loop ends with index equal to the free count,
		// and the check below reduces it by one.
		index+=1;
	}

	// safe guard
	if ( index == getTotalFree() ) index -= 1;

	// get the list item at the given index
	return getFreeAt( index );
	}
	
	/**
	 * Debug output of both lists and all end pointers, written to System.out.
	 */
	public void dump(){
		Actor a;
		System.out.print("FREE LIST: ");
		a = firstFree;
		while ( a != null ){
			System.out.print("{" + a + "} ");
			a = a.getNextLinked();
		}
		System.out.println("");
		System.out.print("USED LIST: ");
		a = firstUsed;
		while ( a != null ){
			System.out.print("{" +  a + "} ");
			a = a.getNextLinked();
		}
		
		System.out.println("");
		System.out.println( "LastUsed: {" + lastUsed + "} OldestUsed: {" + oldestUsed + "} firstUsed: {" + firstUsed + "} LastFree: {" + lastFree + "} firstFree: {" + firstFree + "}" );
		
	}

	/**
	 * Expects an actor from the used list. It is unlinked, the used head, tail and oldest pointers
	 * move past it, and it is appended to the free tail. Moving oldestUsed to the next actor keeps
	 * the reuse order.
	 */
	public void release( Actor actorToRelease ){		
		if ( actorToRelease.getPrevLinked() != null )
			actorToRelease.getPrevLinked().setNextLinked(actorToRelease.getNextLinked());		
		if ( actorToRelease.getNextLinked() != null )
			actorToRelease.getNextLinked().setPrevLinked(actorToRelease.getPrevLinked());
				
		//and the oldest pointer needs fixing
		if( oldestUsed == actorToRelease)
			oldestUsed = actorToRelease.getNextLinked();
			
		if ( firstUsed == actorToRelease )
			firstUsed = actorToRelease.getNextLinked();
		
		if ( lastUsed == actorToRelease )
			lastUsed = actorToRelease.getPrevLinked();
	
		// clear them up
		actorToRelease.setNextLinked(null);

		if( firstFree == null ) {
			firstFree = actorToRelease;							
			actorToRelease.setPrevLinked(null);
		}
		
		if ( lastFree != null ){
			//append it to the last						
			actorToRelease.setPrevLinked(lastFree);
			lastFree.setNextLinked(actorToRelease);
		} else {
			actorToRelease.setPrevLinked(null);
		}
		
		//set book again
		lastFree = actorToRelease;	
	}

	public Actor getFirstFree() {
		return firstFree;
	}

	public Actor getFirstUsed() {
		return firstUsed;
	}

	public Actor getLastUsed() {
		return lastUsed;
	}
	
	

	// free up bindings from linked-lists
	public void free(){
		
		Actor a = firstFree;
		Actor old;
		
		while ( a != null ){
			old = a;
			a = a.getNextLinked();
			old = null;
		}			

		a = firstUsed;
		while ( a != null ){
			old = a;
			a = a.getNextLinked();
			old = null;
		}

	}

}
